/*
 * Moves a scene2d actor along a Bézier curve as a timed action. Each frame TemporalAction hands
 * update an eased percent, and the curve is sampled at that point into a reused vector. The actor
 * is then placed there, by its position or through Tool.center once setCenterPos(true) has been
 * called. The constructors differ only in how they gather the control points, and debugDraw plots
 * the same curve as points under a camera's projection.
 */
package com.my.ui.core.toolex;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Bezier;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.actions.TemporalAction;
import com.my.ui.core.tool.Tool;

public class BezierAction extends TemporalAction {
	private final Vector2 temp = new Vector2();
	/**
	 * Built from the control-point array; libGDX's Bezier picks linear, quadratic or cubic
	 * evaluation from that array's length.
	 */
	private Bezier<Vector2> bezier;
	private boolean centerPos = false; // 控制是否中心点

	ShapeRenderer shapeRenderer;

	public BezierAction(float duration, Interpolation interpolation, Vector2[] list) {
		super(duration, interpolation);
		bezier = new Bezier<Vector2>(list);
	}

	public BezierAction(float duration, Vector2 startPonit, Vector2 controlPonit, Vector2 endPonit) {
		super(duration);
		Vector2[] list = { startPonit, controlPonit, endPonit };
		bezier = new Bezier<Vector2>(list);
	}

	/** 二阶贝塞尔曲线 */
	public BezierAction(float duration, Vector2 startPonit, Vector2 controlPonit, Vector2 endPonit,
			Interpolation interpolation) {
		super(duration, interpolation);
		Vector2[] list = { startPonit, controlPonit, endPonit };
		bezier = new Bezier<Vector2>(list);
	}

	/** 三阶贝塞尔曲线 */
	public BezierAction(float duration, Vector2 startPonit, Vector2 controlPonit1, Vector2 controlPonit2,
			Vector2 endPonit, Interpolation interpolation) {
		super(duration, interpolation);
		Vector2[] list = { startPonit, controlPonit1, controlPonit2, endPonit };
		bezier = new Bezier<Vector2>(list);
	}

	/** 三阶贝塞尔曲线 */
	public BezierAction(float duration, Vector2 startPonit, Vector2 controlPonit1, Vector2 controlPonit2,
			Vector2 endPonit) {
		// A null interpolation leaves TemporalAction feeding raw linear progress to update.
		this(duration, startPonit, controlPonit1, controlPonit2, endPonit, null);
	}

	@Override
	protected void update(float percent) {
		// percent is already eased, so a quadratic curve at percent 0.5 lands at ¼·start +
		// ½·control + ¼·end.
		bezier.valueAt(temp, percent);
		if (centerPos) {
			Tool.center(actor, temp.x, temp.y);
		} else {
			actor.setPosition(temp.x, temp.y);
		}
	}

	public void debugDraw(Camera camera) {
		if (shapeRenderer == null) {
			shapeRenderer = new ShapeRenderer();
		}
		shapeRenderer.setProjectionMatrix(camera.combined);
		shapeRenderer.begin(ShapeRenderer.ShapeType.Point);
		// Samples t = 0, 0.01, … 0.99; each valueAt call overwrites temp, so both calls in the
		// next line read the same t.
		for (int i = 0; i < 100; i++) {
			shapeRenderer.point(bezier.valueAt(temp, i * 0.01f).x, bezier.valueAt(temp, i * 0.01f).y, 0);
		}
		shapeRenderer.end();
	}

	public void setCenterPos(boolean centerPos) {
		this.centerPos = centerPos;
	}

}
