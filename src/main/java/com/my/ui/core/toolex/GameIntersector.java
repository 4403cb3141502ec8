/*
 * Works out which side or corner of an axis-aligned rectangle a circle lies against, for collision
 * response. getDirection2 tests overlap geometry: rectangle corners inside the circle first, then
 * each edge as a zero-thickness rectangle. getDirection instead compares the circle centre with
 * the rectangle's spans and, in diagonal regions, with its distances to the nearest corner. Both
 * return a ShapDirection and leave the caller's rectangle unchanged.
 */
package com.my.ui.core.toolex;

import com.badlogic.gdx.math.Circle;
import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.Rectangle;

public class GameIntersector {
	/**
	 * Scratch rectangle that getDirection2 uses to build edge strips; every call overwrites it.
	 */
	private static Rectangle rectangle = new Rectangle();

	// 获取方向，碰撞
	public static ShapDirection getDirection2(Circle circle, Rectangle rect) {
		ShapDirection direction;
		// Corners are tried in the fixed order bottom-left, top-left, bottom-right, top-right, so
		// when a large circle holds several corners the first in that order wins.
		if (isPointInCircle(rect.x, rect.y, circle)) {
			direction = ShapDirection.LEFT_BOTTOM;
		} else if (isPointInCircle(rect.x, rect.y + rect.height, circle)) {
			direction = ShapDirection.LEFT_TOP;
		} else if (isPointInCircle(rect.x + rect.width, rect.y, circle)) {
			direction = ShapDirection.RIGHT_BOTTOM;
		} else if (isPointInCircle(rect.x + rect.width, rect.y + rect.height, circle)) {
			direction = ShapDirection.RIGHT_TOP;
		} else {
			rectangle.set(rect);
			// Zero height turns the copy into the bottom edge; setY then shifts the same strip up
			// to the top edge.
			rectangle.setHeight(0);
			if (Intersector.overlaps(circle, rectangle)) {
				direction = ShapDirection.BOTTOM;
			} else {
				rectangle.setY(rect.y + rect.height);
				if (Intersector.overlaps(circle, rectangle)) {
					direction = ShapDirection.TOP;
				} else {
					rectangle.set(rect);
					rectangle.setWidth(0);
					if (Intersector.overlaps(circle, rectangle)) {
						direction = ShapDirection.LEFT;
					} else {
						rectangle.setX(rect.x + rect.width);
						if (Intersector.overlaps(circle, rectangle)) {
							direction = ShapDirection.RIGTT;
						} else {
							// Reached when no corner lies in the circle and no edge strip overlaps
							// it.
							direction = ShapDirection.SURROND; // 在内部
						}
					}
				}
			}

		}
		return direction;
	}

	public static boolean isPointInCircle(float x, float y, Circle c) {
		float xx = (c.x - x) * (c.x - x);
		float yy = (c.y - y) * (c.y - y);
		// Compares squared distances, so no square root is taken; a point exactly on the circle
		// counts as inside.
		return (xx + yy) <= (c.radius * c.radius);
	}

	/**
	 * 获取方向，碰撞
	 * 
	 * @param circle
	 *            圆形
	 * @param rect
	 *            矩形框
	 * @return 方向
	 */
	public static ShapDirection getDirection(Circle circle, Rectangle rect) {
		boolean xsurrond = false; // 矩形在x轴之内
		boolean ysurrond = false; // 矩形在y轴之内
		ShapDirection direction;
		// 根据x轴
		if (circle.x >= rect.x && circle.x <= (rect.x + rect.width)) {
			direction = circle.y < rect.y ? ShapDirection.BOTTOM : ShapDirection.TOP;
		} else if (circle.y >= rect.y && circle.y <= (rect.y + rect.height)) { // 根据y轴
			// Here x is outside the span, so x greater than rect.x means right of the right edge.
			direction = circle.x > rect.x ? ShapDirection.RIGTT : ShapDirection.LEFT;
		} else { // 在角落
			// dx and dy are measured from the rectangle's nearest corner. For
			// example, a center at (-3,-5) against a rectangle at (0,0) gives dx 3 and dy 5, which
			// returns BOTTOM.
			float dx = circle.x < rect.x ? rect.x - circle.x : circle.x - (rect.x + rect.width);// 距离x
			float dy = circle.y < rect.y ? rect.y - circle.y : circle.y - (rect.y + rect.height);// 距离y
			if (!xsurrond && !ysurrond) {
				// Distances that are exactly equal as floats mean a diagonal hit and return CORNER
				// before the quadrant tests.
				if (Float.compare(dx, dy) == 0) {
					return ShapDirection.CORNER;
				}
				// 在左下角
				else if (circle.x < rect.x && circle.y < rect.y) {
					return dy > dx ? ShapDirection.BOTTOM : ShapDirection.LEFT;
				}
				// 在右下角
				else if (circle.x > rect.x + rect.width && circle.y < rect.y) {
					return dy > dx ? ShapDirection.BOTTOM : ShapDirection.RIGTT;
				}
				// 在左上角
				else if (circle.x < rect.x && circle.y > rect.y + rect.height) {
					return dy > dx ? ShapDirection.TOP : ShapDirection.LEFT;
				}
				// 在右上角
				else if (circle.x > rect.x + rect.width && circle.y > rect.y + rect.height) {
					return dy > dx ? ShapDirection.TOP : ShapDirection.RIGTT;
				} else {
					return ShapDirection.SURROND; // 在内部
				}
			} else {
				direction = ShapDirection.SURROND; // 在内部
			}
		}
		return direction;
	}
}
