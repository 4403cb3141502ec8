/*
 * Configurable factory for a rotateTo action. Setters store the target angle, the duration and the
 * easing, and createAction ignores its table, object and finish arguments and returns a fresh
 * action on every call.
 */
package com.my.ui.core.tool.miniui;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

/**
 * Rotates to rotation over duration.
 */
public class XmlRotateTo implements XmlAction {
	private float duration;
	private float rotation;
	/**
	 * Easing is linear unless set. Duration starts at 0, and a zero-length rotateTo jumps to the
	 * target on its first act.
	 */
	private Interpolation interpolation = Interpolation.linear;

	@Override
	public Action createAction(Table np, Object obj, XmlActionFinish finishAction) {
		return Actions.rotateTo(rotation, duration, interpolation);
	}

	public void setDuration(float duration) {
		this.duration = duration;
	}

	public void setRotation(float rotation) {
		this.rotation = rotation;
	}

	public void setInterpolation(Interpolation interpolation) {
		this.interpolation = interpolation;
	}
}
