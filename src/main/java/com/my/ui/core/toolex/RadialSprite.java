/*
 * SpriteDrawable subclass that adds nothing of its own; it draws the given sprite exactly as
 * SpriteDrawable does.
 */
package com.my.ui.core.toolex;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;

/**
 * Drawable of a sprite for the layout child drawable2; nothing sets a sweep, so it draws whole.
 */
public class RadialSprite extends SpriteDrawable {

	public RadialSprite(Sprite sprite) {
		super(sprite);
	}
}
