/*
 * Shows a rating of up to three stars with three image buttons, marking earned stars by disabling
 * their buttons.
 */
package com.my.ui.core.toolex;

import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.my.ui.core.tool.miniui.XmlImageButton;

public class ThreeStar {

	protected XmlImageButton star1;
	protected XmlImageButton star2;
	protected XmlImageButton star3;

	private int star = 0;

	/**
	 * Leaves all three buttons null, so the setters must fill them before setShow or updateStar is
	 * called.
	 */
	public ThreeStar() {
	}

	public ThreeStar(XmlImageButton s1, XmlImageButton s2, XmlImageButton s3) {
		this.star1 = s1;
		this.star2 = s2;
		this.star3 = s3;
	}

	public void setShow(boolean show) {
		star1.setVisible(show);
		star2.setVisible(show);
		star3.setVisible(show);
	}

	/**
	 * Star k is disabled when i is at least k, so i = 2 disables star1 and star2 and enables
	 * star3. A value of 0 or less enables all three, and 3 or more disables all three.
	 */
	public void updateStar(int i) {
		star = i;
		star3.setDisabled(i >= 3);
		star2.setDisabled(i >= 2);
		star1.setDisabled(i >= 1);
	}

	public int getStar() {
		return star;
	}

	public ImageButton getStar1() {
		return star1;
	}

	public void setStar1(XmlImageButton star1) {
		this.star1 = star1;
	}

	public XmlImageButton getStar2() {
		return star2;
	}

	public void setStar2(XmlImageButton star2) {
		this.star2 = star2;
	}

	public XmlImageButton getStar3() {
		return star3;
	}

	public void setStar3(XmlImageButton star3) {
		this.star3 = star3;
	}

}
