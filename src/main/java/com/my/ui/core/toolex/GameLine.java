/*
 * Plain holder for a segment's endpoints (x1, y1) and (x2, y2).
 */
package com.my.ui.core.toolex;

public class GameLine {
	public float x1;
	public float y1;

	public float x2;
	public float y2;
}
