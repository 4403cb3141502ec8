/*
 * ImageButton that stores an id and an arbitrary tag after construction. Neither is read back
 * here, so drawing and input are plain ImageButton behaviour.
 */
package com.my.ui.core.tool.miniui;

import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;

/**
 * ImageButton of a layout XML, with an id and a bound tag like XmlImage.
 */
public class XmlImageButton extends ImageButton {
	@SuppressWarnings("unused")
	private int id;

	@SuppressWarnings("unused")
	private Object tag;

	public XmlImageButton(ImageButtonStyle style) {
		super(style);
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setTag(Object tag) {
		this.tag = tag;
	}
}
