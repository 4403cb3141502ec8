/*
 * Moves the actor along a cubic, continuous B-spline built from the given control points. Each
 * update samples the spline at the interpolated percent into one reused vector. It then passes
 * that point to Tool.center when setCenterPos(true) was called, and to setPosition otherwise.
 */
package com.my.ui.core.toolex.curve;

import com.badlogic.gdx.math.BSpline;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.actions.TemporalAction;
import com.my.ui.core.tool.Tool;

public class BSplineAction extends TemporalAction {
	private final Vector2 temp = new Vector2();
	private boolean centerPos = false;
	private BSpline<Vector2> bezier;

	public BSplineAction(float duration, Interpolation interpolation, Vector2... vec) {
		super(duration, interpolation);
		// 三次、连续的 B 样条
		bezier = new BSpline<Vector2>(vec, 3, true);

	}

	@Override
	protected void update(float percent) {

		bezier.valueAt(temp, percent);
		if (centerPos)
			Tool.center(actor, temp.x, temp.y);
		else
			actor.setPosition(temp.x, temp.y);
	}

	public void setCenterPos(boolean centerPos) {
		this.centerPos = centerPos;
	}

}
