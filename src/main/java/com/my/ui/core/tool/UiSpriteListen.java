/*
 * Single-method callback that receives the UiSprite a layout reports as clicked.
 */
package com.my.ui.core.tool;

/**
 * Receives a FastUiLayout button sprite released under the touch.
 */
public interface UiSpriteListen {
	public void clickedJsonSprite(UiSprite sprite);
}
