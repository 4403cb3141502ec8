/*
 * Reads control points from the "curve" array of an internal JSON file, where each entry has x and
 * y. It turns them into a cubic B-spline, raw coordinate pairs, or points resampled at a fixed
 * distance along the path. subdivideLine treats double pairs as a polyline, and subdivideCurve
 * treats them as chained cubic Bezier segments. Each loader reparses the file on every call.
 */
package com.my.ui.core.toolex.curve;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.BSpline;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;

import java.util.Vector;

public class CurveManager {

	public BSpline<Vector2> getCurve(String file) {
		BSpline<Vector2> bezier = new BSpline<Vector2>();

		JsonReader reader = new JsonReader();
		JsonValue jv = reader.parse(Gdx.files.internal(file)).get("curve");

		Vector2[] points = new Vector2[jv.size];
		for (int i = 0; i < jv.size; i++) {
			JsonValue child = jv.get(i);
			points[i] = new Vector2();
			points[i].x = child.getFloat("x");
			points[i].y = child.getFloat("y");
		}
		// Degree 3 and not continuous, so the spline is open rather than wrapping back to the
		// first point.
		bezier.set(points, 3, false);
		return bezier;
	}

	public Array<float[]> getCurvePoints(String file) {
		JsonReader reader = new JsonReader();
		JsonValue jv = reader.parse(Gdx.files.internal(file)).get("curve");
		Array<float[]> points = new Array<float[]>();

		for (int i = 0; i < jv.size; i++) {
			JsonValue child = jv.get(i);
			float[] dd = new float[2];
			dd[0] = child.getFloat("x");
			dd[1] = child.getFloat("y");
			points.add(dd);
		}
		return points;
	}

	public Array<float[]> getSubdivideCurve(String file,float steps) {
		JsonReader reader = new JsonReader();
		JsonValue jv = reader.parse(Gdx.files.internal(file)).get("curve");
		Vector<double[]> points = new Vector<double[]>();
		for (int i = 0; i < jv.size; i++) {
			JsonValue child = jv.get(i);
			double[] dd = new double[2];
			dd[0] = child.getFloat("x");
			dd[1] = child.getFloat("y");
			points.add(dd);
		}
		return subdivideCurve(steps,points);
	}

	/**
	 * Each segment adds its start point plus points every steps units toward its end, leaving out
	 * the end itself, so the last input point is never added. For example, (0,0) to (10,0) with
	 * steps 4 yields (0,0), (4,0), (8,0). steps must be positive for the inner loop to end.
	 */
	public Array<float[]> subdivideLine(float steps, Vector<double[]> points) {
		Vector2 p1 = new Vector2();
		Vector2 p11 = new Vector2();
		Vector2 p2 = new Vector2();
		Vector2 nor = new Vector2();
		Vector2 current = new Vector2();

		Array<float[]> results = new Array<float[]>();

		for (int i = 1; i < points.size(); i++) {

			p1.set((float) points.get(i - 1)[0], (float) points.get(i - 1)[1]);
			p2.set((float) points.get(i)[0], (float) points.get(i)[1]);

			p11.set(p1);

			float sumDistance = p11.sub(p2).len();
			nor.set(p2);
			nor.sub(p1).nor();



			float[] res = { p1.x, p1.y };

			results.add(res);

			for (float j = steps; j < sumDistance; j += steps) {
				res = new float[2];
				current.set(nor);
				current.scl(j);
				res[0] = current.x + p1.x;
				res[1] = current.y + p1.y;
				results.add(res);
			}
		}

		return results;
	}

	public Array<float[]> subdivideCurve(float steps, Vector<double[]> points) {
		Array<float[]> results = new Array<float[]>();

		double[] GX = new double[4];
		double[] GY = new double[4];

		double step = steps;
		double len = 0;
		double x1;
		double x2 = 0;
		double y1;
		double y2 = 0;
		double l;
		double radians;
		double degress;
		double dx;
		double dy;

		BezierCubic ySpline = new BezierCubic(BezierCubic.BEZIER_CUBIC, GY);
		BezierCubic xSpline = new BezierCubic(BezierCubic.BEZIER_CUBIC, GX);

		// Segments share an endpoint (indices 0-3, 3-6, ...). With 7 points, i takes 0 and 3, and
		// trailing points that cannot fill a group of four are skipped.
		for (int i = 0; i < points.size() && (points.size() - i) >= 4; i += 3) {
			double[] a = points.elementAt(i + 0);
			if (i == 0) {
				results.add(new float[] { (float) a[0], (float) a[1], 0, 0 });
			}
			double[] b = points.elementAt(i + 1);
			double[] c = points.elementAt(i + 2);
			double[] d = points.elementAt(i + 3);
			GX[0] = a[0];
			GX[1] = b[0];
			GX[2] = c[0];
			GX[3] = d[0];
			GY[0] = a[1];
			GY[1] = b[1];
			GY[2] = c[1];
			GY[3] = d[1];

			ySpline.reset(BezierCubic.BEZIER_CUBIC, GY);
			xSpline.reset(BezierCubic.BEZIER_CUBIC, GX);

			// Chord lengths between samples this close approximate arc length, at about 23,800
			// evaluations per segment.
			double delta = 0.000042f;
			for (double t = 0.f; t < 1; t += delta) {
				x1 = xSpline.eval(t);
				y1 = ySpline.eval(t);
				x2 = xSpline.eval(t + delta);
				y2 = ySpline.eval(t + delta);
				l = Math.sqrt(((x1 - x2) * (x1 - x2)) + ((y1 - y2) * (y1 - y2)));

				len += l;

				// len carries across segments and is reset, not reduced, so any overshoot past
				// step is dropped and samples lie at least step apart.
				if (len >= step) {
					dy = y2 - y1;
					dx = x2 - x1;
					radians = Math.atan2(dy, dx);
					// 换成角度
					degress = ((180 * radians) / MathUtils.PI);

					// Entry layout is x, y, heading in degrees from atan2, and 1 marking a sampled
					// point; the first and last entries use 0 in both final slots.
					float[] data = new float[] { (float) ((x1 + x2) / 2), (float) ((y1 + y2) / 2), (float) degress, 1 };

					results.add(data);
					len = 0;
				}
			}
		}

		// With fewer than four points no segment runs, so this entry sits at (0, 0).
		results.add(new float[] { (float) x2, (float) y2, 0, 0 });
		return results;
	}

	Vector2 out2 = new Vector2();
	Vector2 out1 = new Vector2();

	/**
	 * The renderer must already be between begin and end; about 100 lines join samples 0.01 apart,
	 * reusing out1 and out2.
	 */
	public void drawDebug(ShapeRenderer renderer, BSpline<Vector2> vec) {
		for (float i = 0; i < 1; i += 0.01f) {
			vec.valueAt(out1, i);
			vec.valueAt(out2, i + 0.01f);
			renderer.line(out1, out2);
		}
	}

	private static CurveManager manager;

	/**
	 * Lazily creates one shared instance, so its out1 and out2 scratch vectors are shared by every
	 * caller.
	 */
	public static CurveManager inst() {
		if (manager == null)
			manager = new CurveManager();
		return manager;
	}

}
