/*
 * Drives a bar whose foreground sprite is cropped, not stretched, to curProgress out of
 * sumProgress. In ANIMATION the value steps by one about every 16 ms until it fills (autoSub) or
 * empties, then moves to BEGIN. In BEGIN, every time seconds, autoSub subtracts step; the listener
 * hears progressClear at zero, which moves to END, and progressWarn at the warn mark. Time mode
 * shows the value as minutes and seconds. update must run before render, as only update resizes
 * the sprites.
 */
package com.my.ui.core.tool;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;

public class MiniProgress {
	private Sprite backgroundSprite;
	private Sprite foregroundSprite;
	private int sumProgress = 100;
	private int curProgress = 0;
	private int step = 1;
	private float warn = -1;
	private float warnBak = -1;
	private float time = 1f;
	private boolean autoSub = false;	
	private ProgressListen listen;
	private float sumTime = 0;
	
	private float cell = 0;
	private float progressWidth;
	private float progressHeight;
	private float unit = 0;
	private PROGRESS_STATE state;
	
	private float U2BAK = 0;
	private float UBAK = 0;
	
	private boolean timeMode = false;
	
	private SpriteFont minute;
	private SpriteFont second;
	
	private Sprite head;
	private boolean showHead = false;
	private boolean headMove = false;
	
	public Sprite getHead() {
		return head;
	}
	public void setHead(Sprite head) {
		this.head = head;
	}
	
	public boolean isShowHead() {
		return showHead;
	}
	public void setShowHead(boolean showHead) {
		this.showHead = showHead;
	}
	
	public void setGapUpdateTime(float time) {
		this.time = time;
	}

	
	public enum PROGRESS_STATE {
		INIT,
		ANIMATION,
		BEGIN,
		END;		
	}
	
	public MiniProgress(Sprite back, Sprite fore) {
		this.init(back, fore);
	}
	
	public MiniProgress(Sprite back, Sprite fore, SpriteFont minute, SpriteFont second) {
		init(back, fore);
		this.minute = minute;
		this.second = second;
		this.second.setNumberZeroFill();
	}
	
	private final void init(Sprite back, Sprite fore) {
		backgroundSprite = back;
		foregroundSprite = fore;
		
		if (backgroundSprite != null) { 
			backgroundSprite.setOrigin(
					backgroundSprite.getWidth() / 2, 
					backgroundSprite.getHeight() / 2);	
		}
		foregroundSprite.setOrigin(
                foregroundSprite.getWidth() / 2,
                foregroundSprite.getHeight() / 2 - 12);


		// The original texture span is kept so the crop is recomputed from it. Width 200, U 0.1,
		// U2 0.5 and 100 units give unit 2 px and cell 0.004, so a value of 30 gives width 60 and
		// U2 0.22.
		U2BAK = foregroundSprite.getU2();
		UBAK = foregroundSprite.getU();
		progressWidth = foregroundSprite.getWidth();
		progressHeight = foregroundSprite.getHeight();
		unit = progressWidth / sumProgress;
		cell = (U2BAK - UBAK) / sumProgress;
	}
	
	//传入的sumProgress 是 时间差
	public void setShowTime(int timeDif) {
		sumProgress = timeDif;
		curProgress = 0;
		timeMode = true;

		unit = progressWidth / sumProgress;
		cell = (U2BAK - UBAK) / sumProgress;
	}
	
	public void setDegress(float degress) {
		if (backgroundSprite != null) backgroundSprite.rotate(degress);
		foregroundSprite.rotate(degress);
	}
	
	public void setListen(ProgressListen listen) {
		this.listen = listen;
	}
	
	public void setWarnTime(float warn) {
		this.warn = warn;
		warnBak = warn;
	}
	
	public void setSumProgress(int sumProgress) {
		this.sumProgress = sumProgress;
		this.curProgress = sumProgress;
		unit = progressWidth / sumProgress;
		cell = (U2BAK - UBAK) / sumProgress;
	}

	public void setProgressState(PROGRESS_STATE state) {
		this.state = state;
	}
	
	public void setLastProgress(int progress) {
		// Ignored while animating, after END and during an autoSub countdown;
		// setLastProgressDirect bypasses this check.
		if (state == null || state == PROGRESS_STATE.INIT || (!autoSub && state == PROGRESS_STATE.BEGIN)) {
			curProgress = progress;
		}
	}
	
	public void setLastProgressDirect(int progress) {
		curProgress = progress;
	}
	
	public void setInitClean() {
		curProgress = 0;
	}
	
	public void addStep() {
		// Resetting sumTime restarts the BEGIN timer, so a gain delays the next automatic
		// subtraction.
		sumTime = 0;
		curProgress++;
		if(curProgress > sumProgress) curProgress = sumProgress;
		//增加百分比后检测是否需要触发warn
		warnUpdate();
	}
	
	private void warnUpdate() {
		// Re-arms the warning after it fired: once the value climbs back above the mark, the
		// listener gets progressNotWarn and warn is restored.
		if (warnBak > 0 && warn < 0 && (curProgress > warnBak) && listen != null) {
			listen.progressNotWarn();
			warn = warnBak;
		}
	}
	
	public void addStep(int step) {
		sumTime = 0;
		curProgress += step;
		if(curProgress > sumProgress) curProgress = sumProgress;
		warnUpdate();
	}
	
	public void subStep() {
		// No clamp here; update clamps to 0 the next time its BEGIN timer fires.
		curProgress -- ;
	
	}
	
	public void setPosition(float backx, float backy, float forex, 
			float forey, float min, float sec) {
		if(backgroundSprite != null) backgroundSprite.setPosition(backx, backy);
		foregroundSprite.setPosition(backx + forex, backy + forey);
		
		// The minute font sits at the given offset, and the second font sits below it by twice the
		// minute font's width.
		if(minute != null) {
			float oft = minute.getwidth() * 2;
			minute.setPosition(backx + min, backy + sec);
			second.setPosition(backx + min, backy + sec - oft);
		}
	}


	
	public void update(float delta) {
		if (state == PROGRESS_STATE.ANIMATION) {
			sumTime += delta;
			if(sumTime > 0.016f) {
				sumTime = 0;
				if(autoSub) {
					curProgress++;
					if (curProgress > sumProgress) {
						curProgress = sumProgress;
						state = PROGRESS_STATE.BEGIN;
					}
				} else {
					curProgress--;
					if(curProgress < 0) {
						curProgress = 0;
						state = PROGRESS_STATE.BEGIN;
					}
				}
			}	
		} else if (state == PROGRESS_STATE.BEGIN){
			sumTime += delta;
			if (sumTime > time) {
				sumTime = 0;
				if(this.autoSub) {
					curProgress -= step;
				}
				
	
				if (curProgress >= sumProgress) curProgress = sumProgress;
				if (curProgress <= 0) curProgress = 0;
				
				// With no listener the state stays BEGIN, so this check repeats on every tick.
				if (curProgress <=0 && state == PROGRESS_STATE.BEGIN && listen != null) { 
					listen.progressClear();
					state = PROGRESS_STATE.END;
				}

				// Setting warn to -1 makes the warning fire once until warnUpdate restores it.
				if (warn > 0 && curProgress <= warn && listen != null) {
					listen.progressWarn();
					warn = -1;
				}
			}
		}
		
		if(timeMode) {
			// Example: 125 seconds shows 2 and 5.
			minute.setNumber(curProgress / 60, false);
			second.setNumber(curProgress % 60, false);
		}
		
		//定义移动单元x,那么一共移动(sumProgress * x) = (U2BAK-UBAK);
		foregroundSprite.setU2(UBAK + cell * curProgress);
		foregroundSprite.setSize(unit * curProgress, progressHeight);
		
		// The head follows the fill's end only when headMove is set and a background gives the
		// left edge.
		if (this.showHead && headMove && backgroundSprite != null)  {
			head.setX(backgroundSprite.getX() - head.getWidth() / 2 + unit * curProgress);
		}
	}
	
	float offset = 0;
	public void render(Batch batch) {
		if (backgroundSprite != null) backgroundSprite.draw(batch);
		foregroundSprite.draw(batch);
		
		if (this.showHead) {
			head.draw(batch);
		}
		if(timeMode) {
			minute.render(batch);
			second.render(batch);
		}
	}
	
	public void resetProgress(int levTime) {
		setSumProgress(levTime);
		this.curProgress = levTime;
		this.sumProgress = levTime;
	}
	
	//配置自动进度
	public void setAutoSub() {
		this.autoSub = true;
	}
	
	public int getCurrentProgress() {
		return this.curProgress;
	}
	public float getFinishProgress() {
		// Fraction filled, e.g. 30 of 120 gives 0.25; a sumProgress of 0 yields NaN or infinity.
		return (float)this.curProgress / (float)this.sumProgress;
	}
}
