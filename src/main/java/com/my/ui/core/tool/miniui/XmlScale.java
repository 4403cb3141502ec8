package com.my.ui.core.tool.miniui;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

/**
 * Describes a scale. createAction returns a pooled scaleTo that reaches scale (x, y) over duration
 * seconds with the stored interpolation, and ignores its arguments.
 */
public class XmlScale implements XmlAction {
	private float duration;
	private float x, y;
	/**
	 * Linear unless set. duration, x and y default to 0, so an unset scale shrinks the actor to
	 * nothing at once.
	 */
	private Interpolation interpolation = Interpolation.linear;

	@Override
	public Action createAction(Table np, Object obj, XmlActionFinish finishAction) {
		return Actions.scaleTo(x, y, duration, interpolation);
	}

	public void setDuration(float duration) {
		this.duration = duration;
	}

	public void setX(float x) {
		this.x = x;
	}

	public void setY(float y) {
		this.y = y;
	}

	public void setInterpolation(Interpolation interpolation) {
		this.interpolation = interpolation;
	}
}
