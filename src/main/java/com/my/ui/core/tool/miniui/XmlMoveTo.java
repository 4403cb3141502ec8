package com.my.ui.core.tool.miniui;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

/**
 * Describes a move. createAction returns a pooled moveTo over time seconds with the stored
 * interpolation. dx and dy are the absolute target position, not offsets.
 */
public class XmlMoveTo implements XmlAction {
	private float dx, dy, time;

	/**
	 * Linear unless set. time defaults to 0, so an unset time jumps straight to the target.
	 */
	private Interpolation interpolation = Interpolation.linear;

	@Override
	public Action createAction(Table np, Object obj, XmlActionFinish finish) {
		return Actions.moveTo(dx, dy, time, interpolation);
	}

	public void setDx(float dx) {
		this.dx = dx;
	}

	public void setDy(float dy) {
		this.dy = dy;
	}

	public void setTime(float time) {
		this.time = time;
	}

	public void setInterpolation(Interpolation interpolation) {
		this.interpolation = interpolation;
	}
}
