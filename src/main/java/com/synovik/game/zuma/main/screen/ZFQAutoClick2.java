/*
 * Press feedback for animated actors: darkens the pressed actor's colour on touch down and resets
 * it on touch up. ClickListener still decides the click.
 */
package com.synovik.game.zuma.main.screen;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * Click listener for an actor whose scale and rotation an animation drives: the pressed actor is
 * darkened instead of scaled while it is held; users override clicked.
 */
public class ZFQAutoClick2 extends ClickListener {
	private Actor pressed;

	@Override
	public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
		if (!super.touchDown(event, x, y, pointer, button))
			return false;
		pressed = event.getTarget();
		// Multiplies the actor's own Color in place: white becomes 0.7 grey and alpha is kept.
		pressed.getColor().mul(0.7f, 0.7f, 0.7f, 1f);
		return true;
	}

	@Override
	public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
		if (pressed != null) {
			// Resets to white with the current alpha, so any earlier tint is not restored.
			pressed.getColor().set(1f, 1f, 1f, pressed.getColor().a);
			pressed = null;
		}
		super.touchUp(event, x, y, pointer, button);
	}
}
