/*
 * Keeps a regenerating heart count, capped at MAX_STARS, plus a deadline END_TIME, both persisted
 * through Settings. init loads them, storing a fresh deadline one SUM_TIME ahead if none was
 * saved, and must run before update. Each frame, update checks the deadline and grants hearts
 * through restart once it passes. It then formats the remaining time as mm:ss, or MAX when full,
 * into the builder returned by getText.
 */
package com.my.ui.core.tool;

import com.badlogic.gdx.utils.TimeUtils;

public class HeartManager {
	private static HeartManager inst;
	public static long SUM_TIME = 5*60*1000;
	public static int MAX_STARS = 9;
	private long END_TIME = 0;
	private float minutes;
	private float second;
	private com.badlogic.gdx.utils.StringBuilder sb = new com.badlogic.gdx.utils.StringBuilder();
	private com.badlogic.gdx.utils.StringBuilder star = new com.badlogic.gdx.utils.StringBuilder();
	
	private static final String START_TIME_KEY = "start_heart_time_3";
	private static final String STARS_KEY = "stars_num_3";
	private long starNum;
	
	private HeartManager() {
		starNum = MAX_STARS;
	}
	
	public void init() {
		long sumTime = TimeUtils.millis() + SUM_TIME;
		END_TIME = Settings.inst().getLongValue(START_TIME_KEY, sumTime);
		if (END_TIME == sumTime) {
			Settings.inst().setLongValue(START_TIME_KEY, END_TIME);
		}
		starNum = Settings.inst().getLongValue(STARS_KEY, MAX_STARS);
	}
	
	
	public static HeartManager inst() {
		if (inst == null) {
			inst = new HeartManager();
		}
		return inst;
	}
	
	public com.badlogic.gdx.utils.StringBuilder getText() {
		return sb;
	}
	
	public boolean haveHeart() {
		return starNum > 0;
	}
	
	public com.badlogic.gdx.utils.StringBuilder getHeart() {
		star.setLength(0);
		star.append(starNum);
		return star;
	}
	
	public void addHeart(int num) {
		starNum +=  num;
		if (starNum > MAX_STARS) {
			starNum = MAX_STARS;
		}
		Settings.inst().setLongValue(STARS_KEY, starNum);
	}
	
	public boolean subHeart() {
		// Reports whether a heart was available; at zero the count stays zero and nothing is
		// saved.
		boolean ret = starNum > 0;
		starNum-- ;
		if (starNum < 0) {
			starNum = 0;
		} else {
			Settings.inst().setLongValue(STARS_KEY, starNum);
		}
		return ret;
	}

	public void update(float delta) {
		long cur = TimeUtils.millis();
		if (cur > END_TIME) {
			restart();
		}
		
		long ends  = (END_TIME - cur) / 1000;
		if (ends <= 0) {
			restart();
		}
		
		long minute = ends / 60;
		ends = ends % 60;
		
		if (this.minutes != minute || this.second != ends) {
			sb.setLength(0);
			if (starNum >= MAX_STARS) {
				sb.append("MAX");
			} else {
				if (minute < 10) sb.append("0");
				sb.append(minute);
				sb.append(":");
				if (ends < 10) sb.append("0");
				sb.append(ends);
				this.second = ends;
				this.minutes = minute;
			}
		}
	}

	public void restart() {
		long cur = TimeUtils.millis();
		// Example with a five-minute period: 700000 ms past the deadline gives over 2 and mod
		// 100000. So three hearts are granted and the next deadline is 200000 ms away, keeping the
		// cycle aligned to the missed deadline.
		long over = (cur - END_TIME) / SUM_TIME;
		long mod = (cur - END_TIME) % SUM_TIME;
		addHeart((int)(over + 1));
		END_TIME = SUM_TIME - mod + cur;
		Settings.inst().setLongValue(START_TIME_KEY, END_TIME);
	}
	
	/**
	 * Restarts a full period from now without granting any heart.
	 */
	public void initHeart() {
		long cur = TimeUtils.millis();
		END_TIME = SUM_TIME + cur;
		Settings.inst().setLongValue(START_TIME_KEY, END_TIME);
	}
	public boolean isFull() {
		return starNum == MAX_STARS;
	}

	
}
