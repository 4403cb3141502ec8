/*
 * Shrinks the pressed actor to 0.9 scale on touch down and restores scale 1 on touch up.
 * ClickListener still decides whether the touch counts as a click.
 */
package com.synovik.game.zuma.main.screen;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * Click listener that shrinks the pressed actor about its origin while it is held; users override
 * clicked.
 */
public class ZFQAutoClick extends ClickListener {
	private Actor pressed;

	@Override
	public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
		// If ClickListener declines the touch, nothing is scaled and the touch is not handled.
		if (!super.touchDown(event, x, y, pointer, button))
			return false;
		// The event target may be a child of the actor holding the listener; that child is what
		// shrinks.
		pressed = event.getTarget();
		pressed.setScale(0.9f);
		return true;
	}

	@Override
	public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
		if (pressed != null) {
			// Restored before super.touchUp, which may call clicked; it returns to 1, not to any
			// earlier scale.
			pressed.setScale(1f);
			pressed = null;
		}
		super.touchUp(event, x, y, pointer, button);
	}
}
