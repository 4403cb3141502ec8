/*
 * Moves an actor at constant velocity for the action's duration. begin records the start, act
 * advances it by velocity times delta, and update places the actor there.
 */
package com.my.ui.core.toolex;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.actions.TemporalAction;

public class MoveToVelocityAction extends TemporalAction {
	private Vector2 start = new Vector2();

	private Vector2 velocity = new Vector2();
	private Vector2 end = new Vector2();

	protected void begin() {
		start.x = actor.getX();
		start.y = actor.getY();
	}

	public boolean act(float delta) {
		start.add(velocity.x * delta, velocity.y * delta);
		return super.act(delta);
	}

	protected void update(float percent) {
		actor.setPosition(start.x, start.y);
	}

	public void setVelocity(Vector2 velocity) {
		// Keeps the given vector itself, so later changes to it alter the motion.
		this.velocity = velocity;
	}
}
