/*
 * Evaluates one coordinate of a cubic Bezier curve in power form. reset expands the four control
 * values into polynomial coefficients, and eval computes the polynomial by Horner's rule.
 */
package com.my.ui.core.toolex.curve;

/**
 * One axis of a cubic Bezier segment: eval(t), t in [0,1], gives
 * (1-t)^3*G0 + 3t(1-t)^2*G1 + 3t^2(1-t)*G2 + t^3*G3 for the four values G held at the last reset.
 */
public class BezierCubic {
	public static final int BEZIER_CUBIC = 0;
	private double a, b, c, d;

	public BezierCubic(int type, double[] G) {
		reset(type, G);
	}

	/**
	 * Takes the current values of G; callers mutate the same array and reset again.
	 */
	public void reset(int type, double[] G) {
		// Worked case: G = {0,1,2,3} gives a = 3-0+3(1-2) = 0, b = 3(0-2+2) = 0, c = 3 and d = 0,
		// so eval(t) = 3t, a straight line.
		a = G[3] - G[0] + 3 * (G[1] - G[2]);
		b = 3 * (G[0] - 2 * G[1] + G[2]);
		c = 3 * (G[1] - G[0]);
		d = G[0];
	}

	public double eval(double t) {
		return ((a * t + b) * t + c) * t + d;
	}
}
