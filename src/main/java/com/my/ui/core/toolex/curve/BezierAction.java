/*
 * Moves the actor along a Bezier curve through the given points over the action's duration,
 * optionally shaped by an interpolation. Each update evaluates the curve at the current percent
 * into a reused vector. That point goes to Tool.center or to setPosition, as chosen by
 * setCenterPos. debugDraw plots samples of the same curve with a renderer it keeps.
 */
package com.my.ui.core.toolex.curve;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Bezier;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.actions.TemporalAction;
import com.my.ui.core.tool.Tool;

/**
 * Bezier曲线
 *
 */
public class BezierAction extends TemporalAction {
	/**
	 * Scratch point shared by update and debugDraw; its value only means something right after a
	 * valueAt call.
	 */
	private final Vector2 temp = new Vector2();
	private boolean centerPos = false;

	ShapeRenderer shapeRenderer;

	private Bezier<Vector2> bezier;

	/**
	 * The ShapeRenderer is used only by debugDraw and is created there on first use, so only
	 * instances that draw hold renderer resources.
	 */
	public BezierAction(float duration, Interpolation interpolation, Vector2[] vector2s) {
		super(duration, interpolation);
		// libGDX Bezier evaluates only two, three or four points, so the array must hold one of
		// those counts for update to work.
		bezier = new Bezier<Vector2>(vector2s);
	}

	public BezierAction(float duration, Vector2 startPoint, Vector2 controlPoint, Vector2 endPoint) {
		super(duration);
		Vector2[] vector2s = { startPoint, controlPoint, endPoint };
		bezier = new Bezier<Vector2>(vector2s);
	}

	public BezierAction(float duration, Vector2 startPonit, Vector2 controlPonit, Vector2 endPoint,
			Interpolation interpolation) {
		super(duration, interpolation);
		Vector2[] vs = { startPonit, controlPonit, endPoint };
		bezier = new Bezier<Vector2>(vs);
	}

	public BezierAction(float duration, Vector2 startPoint, Vector2 controlPoint1, Vector2 controlPoint2,
			Vector2 endPoint, Interpolation interpolation) {
		super(duration, interpolation);
		Vector2[] vectors = { startPoint, controlPoint1, controlPoint2, endPoint };

		bezier = new Bezier<Vector2>(vectors);
	}

	public BezierAction(float duration, Vector2 startPonit, Vector2 controlPonit1, Vector2 controlPonit2,
			Vector2 endPonit) {
		// A null interpolation leaves TemporalAction's percent linear in time.
		this(duration, startPonit, controlPonit1, controlPonit2, endPonit, null);
	}

	@Override
	protected void update(float percent) {
		bezier.valueAt(temp, percent);
		if (centerPos)
			Tool.center(actor, temp.x, temp.y);
		else
			actor.setPosition(temp.x, temp.y);
	}

	public void debugDraw(Camera camera) {
		if (shapeRenderer == null)
			shapeRenderer = new ShapeRenderer();
		shapeRenderer.setProjectionMatrix(camera.combined);
		shapeRenderer.begin(ShapeRenderer.ShapeType.Point);
		float length = 0.01f;
		// Samples t = 0, 0.01, ..., 0.99, so the curve's end at t = 1 is not plotted.
		for (int i = 0; i < 100; i++) {
			shapeRenderer.point(bezier.valueAt(temp, i * length).x, bezier.valueAt(temp, i * length).y, 0);
		}
		shapeRenderer.end();
	}

	public void setCenterPos(boolean centerPos) {
		this.centerPos = centerPos;
	}
}
