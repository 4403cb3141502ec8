/*
 * Static 2D helpers for slopes, angles in degrees, distances, points at an angle and distance,
 * horizontal bounces and clamps.
 */
package com.my.ui.core.tool;

import com.badlogic.gdx.math.MathUtils;

public class MyGameMath {

	public static float getK(float x1, float y1, float x2, float y2) {
		// A vertical pair, where x1 equals x2, yields infinity or NaN from float division.
		return (y2 - y1) / (x2 - x1);
	}
	
	public static float getDegress(float x1, float y1, float x2, float y2) {	
		float rad = MathUtils.atan2(y2 - y1, x2 - x1);
		float deg = rad * 180 / MathUtils.PI;
		return deg;
	}
	
	public static float distance(float x1, float y1, float x2, float y2) {
		float x = x1 - x2;
		float y = y1 - y2;
		return (float)Math.sqrt(x * x + y * y);
	}
	
	public static float getY(float degress, float distance, float y) {
		return MathUtils.sinDeg(degress) * distance + y;
	}
	
	public static float getX(float degress, float distance, float x) {
		return MathUtils.cosDeg(degress) * distance + x;
	}
	
	//向相反的方向反弹
	public static float getTangentX(float cx, float minx, float maxy, float degress) {
		// Mirrors across the vertical axis when cx reaches either bound, e.g. 30 becomes 150; maxy
		// acts as the right bound.
		float retDegress = degress;

		if (cx <= minx) {
			//left<> right 镜像
			retDegress = 180 - retDegress;
		} else if (cx >= maxy) {
			retDegress = 180 - retDegress;
		}
		
		return retDegress;
	}
	
	public static float clamp(float x, float minx, float maxx, boolean clec) {
		// Clamps the magnitude into the absolute bounds, then negates if clec: x -7 with bounds 2
		// and 5 gives 5, or -5 with clec.
		float nx = Math.abs(x);
		float min = Math.abs(minx);
		float max = Math.abs(maxx);
		
		float ru = nx;
		
		if (nx < min) {
			ru = min;
		}
		
		if (nx > max) {
			ru = max;
		}
		
		if (clec) ru *= -1f;
		
		return ru;
	}
	
	public static float clamp(float x, float min, float max) {
		float ru = x;
		if (x < min) {
			ru = min;
		} else if (x > max) {
			ru = max;
		}
		return ru;
	}
	
}
