package com.my.ui.core.tool.ui;

import com.my.ui.core.tool.ProgressListen;

/**
 * Integer progress counter capped at sumProgress, with optional timed auto-decrease and a warning
 * threshold.
 */
public class MiniProgressEx {
	private int curProgress = 0;
	private int sumProgress = 0;
	private int step = 1;
	private float warn = -1;
	private float warnBak = -1;
	private float time = 1;
	private boolean autoSub = false;
	private float sumTime = 0;
	private ProgressListen listen;
	float i = 0;

	public MiniProgressEx() {}

	public void setGapUpdateTime(float t) {
		time = t;
	}

	public void setListen(ProgressListen l) {
		listen = l;
	}

	/**
	 * 警告触发时间
	 * 
	 * @param w
	 */
	public void setWarnTime(float w) {
		warn = w;
		warnBak = w;
	}

	/**
	 * Sets both the total and the current value, so progress starts full.
	 */
	public void setSumProgress(int p) {
		sumProgress = p;
		curProgress = p;
	}

	public void setLastProgress(int p) {
		// While auto-decrease is on, outside updates are ignored; use setLastProgressDirect to
		// force a value.
		if (!autoSub) {
			curProgress = p;
		}
	}

	public void setLastProgressDirect(int p) {
		curProgress = p;
	}

	public void setInitClean() {
		curProgress = 0;
	}

	public void addStep() {
		sumTime = 0;
		curProgress = curProgress + step;
		// Adding steps never goes past the total; there is no lower clamp here.
		if (curProgress > sumProgress) {
			curProgress = sumProgress;
		}
		warnUpdate();
	}

	private void warnUpdate() {
		// Fires only when a warning time is set, update has raised the warning (warn is then
		// negative), and progress has climbed back above the threshold; warn is restored only if a
		// listener exists.
		if (warnBak > 0 && warn < 0 && curProgress > warnBak) {
			if (listen != null) {
				listen.progressNotWarn();
				warn = warnBak;
			}

		}
	}

	public void addStep(int i) {
		sumTime = 0;
		curProgress += i;
		if (curProgress > sumProgress) {
			curProgress = sumProgress;
		}
		warnUpdate();
	}

	/**
	 * No clamp here; update() later pulls a negative value back to 0.
	 */
	public void subStep() {
		curProgress = curProgress - 1;
	}

	public void update(float delta) {
		sumTime += delta;

		// Runs once per gap: with time 1 and autoSub on, progress drops one step each second and
		// is clamped to 0 through sumProgress.
		if (sumTime > time) {
			sumTime = 0;
			if (autoSub) {
				curProgress -= step;
			}

			if (curProgress >= sumProgress) {
				curProgress = sumProgress;
			}
			if (curProgress <= 0) {
				curProgress = 0;
			}
			// The warning fires once, then is disarmed until warnUpdate re-arms it.
			if (warn > 0 && curProgress <= warn && listen != null) {
				listen.progressWarn();
				warn = -1;
			}
		}
	}

	public void resetProgress(int levTime) {
		setSumProgress(levTime);
		curProgress = levTime;
		sumProgress = levTime;
	}

	public void setAutoSub() {
		autoSub = true;
	}

	public int getCurrentProgress() {
		return curProgress;
	}

	public float getFinishProgress() {
		// Returns NaN or infinity when sumProgress is 0.
		float f = (float) curProgress / (float) sumProgress;
		return f;
	}
}
