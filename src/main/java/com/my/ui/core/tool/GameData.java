/*
 * Static helpers over per-level int arrays kept by Settings under three keys for best score, last
 * score and stars. initData must run before the others, because it fixes the keys that the other
 * methods read and write. The sum and last-open helpers treat the first entry that is zero or
 * below as the end of the played levels.
 */
package com.my.ui.core.tool;

public class GameData {
	private static String BEST = "best";
	private static String SCORE = "score";
	private static String STAR = "star";

	/**
	 * Each call appends fix to the keys again, so a second call with "A" would use "bestAA"; size
	 * is passed on when registering each key.
	 */
	public static void initData(String fix, int size) {
		BEST += fix;
		SCORE += fix;
		STAR += fix;

		Settings.inst().registerMode(BEST, size);
		Settings.inst().registerMode(SCORE, size);
		Settings.inst().registerMode(STAR, size);
	}

	public static void setScore(int index, int value) {
		Settings.inst().updateLevelData(SCORE, index, value);
	}

	public static int updateBest(int index, int value) {
		// The true flag is passed to Settings, unlike setScore.
		return Settings.inst().updateLevelData(BEST, index, value, true);
	}

	public static int setStar(int index, int value) {
		return Settings.inst().updateLevelData(STAR, index, value, true);
	}

	public static int getStar(int index, int def) {
		int[] i = Settings.inst().getLevelData(STAR);
		// Returns def when index is past the stored array.
		if (i.length > index)
			return i[index];
		else
			return def;
	}

	public final static int[] getStars() {
		return Settings.inst().getLevelData(STAR);
	}

	public final static int[] getScore() {
		return Settings.inst().getLevelData(SCORE);
	}

	public static int getSumBestScore() {
		int[] i = Settings.inst().getLevelData(BEST);
		int sum = 0;
		for (int ii = 0; ii < i.length; ii++) {
			// Summing stops at the first entry of zero or below; for example [3,5,0,7] gives 8.
			if (i[ii] <= 0)
				break;
			sum += i[ii];
		}
		return sum;
	}

	public static int getSumStar() {
		int[] i = Settings.inst().getLevelData(STAR);
		int sum = 0;
		for (int ii = 0; ii < i.length; ii++) {
			if (i[ii] <= 0)
				break;
			sum += i[ii];
		}
		return sum;
	}

	public static int getLevelStar(int levelid) {
		int[] i = Settings.inst().getLevelData(STAR);
		// No default here; the index must be inside the stored array.
		return i[levelid];
	}

	public static int getBest(int index, int def) {
		int[] i = Settings.inst().getLevelData(BEST);
		if (i.length > index)
			return i[index];
		else
			return def;
	}

	public static int getLastOpenId() {
		int[] i = Settings.inst().getLevelData(SCORE);
		int id = 0;
		// Gives the index of the last positive score before the first empty one; for example
		// [10,20,0,5] gives 1, and an all-zero array gives 0.
		for (int ii = 0; ii < i.length; ii++) {
			if (i[ii] <= 0)
				break;
			id = ii;
		}
		return id;
	}

	public static int getGold() {
		return Settings.inst().getSumGold();
	}

}
