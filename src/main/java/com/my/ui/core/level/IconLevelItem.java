/*
 * Records one level icon's id, stars, score and unlock flag through setters only; the open flag is
 * the only value that can be read back.
 */
package com.my.ui.core.level;

/**
 * State of one level icon.
 */
public class IconLevelItem {
	/**
	 * Nothing reads these fields, and the annotation silences the unused-field warning.
	 */
	@SuppressWarnings("unused")
	private int id;
	@SuppressWarnings("unused")
	private int stars;
	@SuppressWarnings("unused")
	private int score;
	@SuppressWarnings("unused")
	private boolean needUnlock;
	private boolean open;

	public void setId(int id) {
		this.id = id;
	}

	public void setStars(int stars) {
		this.stars = stars;
	}

	public void setScore(int score) {
		this.score = score;
	}

	public boolean isOpen() {
		return open;
	}

	public void setOpen(boolean open) {
		this.open = open;
	}

	public void setNeedUnlock(boolean needUnlock) {
		this.needUnlock = needUnlock;
	}
}
