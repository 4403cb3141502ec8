/*
 * Thin scene2d Button subclass: every constructor forwards its arguments unchanged to Button, and
 * addLabel attaches text afterwards.
 */
package com.my.ui.core.tool;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

public class MiniTextButton extends Button {
	/**
	 * Button lays out children as a Table, so the label is added as a new cell.
	 */
	public void addLabel(Label label) {
		this.add(label);
	}
	
    public MiniTextButton() {
		super();
	}

	public MiniTextButton(ButtonStyle style) {
		super(style);
	}

	public MiniTextButton(Actor child, ButtonStyle style) {
		super(child, style);
	}

	public MiniTextButton(Actor child, Skin skin, String styleName) {
		super(child, skin, styleName);
	}

	public MiniTextButton(Actor child, Skin skin) {
		super(child, skin);
	}

	public MiniTextButton(Drawable up, Drawable down, Drawable checked) {
		super(up, down, checked);
	}

	public MiniTextButton(Drawable up, Drawable down) {
		super(up, down);
	}

	public MiniTextButton(Drawable up) {
		super(up);
	}

	public MiniTextButton(Skin skin, String styleName) {
		super(skin, styleName);
	}

	public MiniTextButton(Skin skin) {
		super(skin);
	}
}
