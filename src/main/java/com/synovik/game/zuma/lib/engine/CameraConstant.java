/*
 * Shared static camera values: two horizontal offsets, a view factor and a two-entry int array.
 */
package com.synovik.game.zuma.lib.engine;

public class CameraConstant {
	public static final  float LEFT_OFFSET = - 20;
	public static final float RIGHT_OFFSET = 5;
	public static final float VIEW = 1.08f;
	public static final int[] MAP_SMALL = new int[]{6,7};
}
