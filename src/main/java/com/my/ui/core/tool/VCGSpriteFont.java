/*
 * Copies an existing SpriteFont and changes only its show type to vertical.
 */
package com.my.ui.core.tool;

/**
 * Sprite font shown vertically (V_SHOW), the vertical sibling of CGSpriteFont and HCGSpriteFont.
 */
public class VCGSpriteFont extends SpriteFont {

	public VCGSpriteFont(SpriteFont f) {
		super(f);
		setShowType(SpriteFontShowType.V_SHOW);
	}
}
