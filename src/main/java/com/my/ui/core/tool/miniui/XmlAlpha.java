package com.my.ui.core.tool.miniui;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

/**
 * Describes a fade. Each createAction returns a new pooled alpha action that moves toward alpha
 * over duration seconds with the stored interpolation. It ignores its table, params and finish
 * arguments.
 */
public class XmlAlpha implements XmlAction {
	private float duration;
	private float alpha;
	/**
	 * Linear unless set. Duration and alpha both default to 0, which gives an instant fade to
	 * fully transparent.
	 */
	private Interpolation interpolation = Interpolation.linear;

	@Override
	public Action createAction(Table np, Object params, XmlActionFinish finishAction) {
		return Actions.alpha(alpha, duration, interpolation);
	}

	public void setDuration(float duration) {
		this.duration = duration;
	}

	public void setA(float a) {
		this.alpha = a;
	}

	public void setInterpolation(Interpolation interpolation) {
		this.interpolation = interpolation;
	}
}
