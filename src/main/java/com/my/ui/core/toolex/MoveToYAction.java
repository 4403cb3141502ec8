/*
 * Animates an actor's y from its value at begin to a set target, leaving x as it is.
 */
package com.my.ui.core.toolex;

import com.badlogic.gdx.scenes.scene2d.actions.TemporalAction;

/**
 * 非线性位移(y轴)
 */
public class MoveToYAction extends TemporalAction {
	private float endY, startY;

	protected void begin() {
		startY = actor.getY();
	}

	protected void update(float percent) {
		// Example: startY 100, endY 300 and percent 0.25 give y 150.
		actor.setPosition(actor.getX(), startY + (endY - startY) * percent);
	}

	public void setPosition(float y) {
		endY = y;
	}

	public float getY() {
		return endY;
	}

	public void setY(float y) {
		this.endY = y;
	}
}
