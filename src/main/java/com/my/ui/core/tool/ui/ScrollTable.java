/*
 * Static helpers that pan a Table by an offset or centre it on a coordinate. The result is clamped
 * so the content does not pull away from the viewport edges. The move methods take a relative
 * shift; the centre methods set an absolute position and reset the other axis to 0.
 */
package com.my.ui.core.tool.ui;

import com.badlogic.gdx.scenes.scene2d.ui.Table;

public class ScrollTable {

	/**
	 * Shifts the table by y, keeping its Y between height minus contentHeight and 0.
	 */
	public static void moveY(Table table, float y, float contentHeight) {
		table.setY(table.getY() - y);
		// Y is kept between height minus contentHeight and 0. Example: height 800, content 2000, Y
		// -100, y -300 gives 200, which is clamped to 0.
		if (table.getY() > (0)) {
			table.setY(0);
		}
		// This check runs second, so if the content is shorter than the table, Y ends at this
		// positive bound.
		if (table.getY() < (table.getHeight() - contentHeight)) {
			table.setY(table.getHeight() - contentHeight);
		}
	}

	/**
	 * Horizontal counterpart of moveY, with the same clamping done on X and width.
	 */
	public static void moveX(Table table, float x, float contentWidth) {
		table.setX(table.getX() - x);
		if (table.getX() > (0)) {
			table.setX(0);
		}
		if (table.getX() < (table.getWidth() - contentWidth)) {
			table.setX(table.getWidth() - contentWidth);
		}
	}

	public static void moveCenterY(Table mapTable, float y, float viewportHeight, float CH) {
		float offset = y - viewportHeight / 2;
		// The offset is clamped to 0..CH minus viewportHeight; if content is shorter than the
		// viewport, the later check wins and gives 0.
		if (offset > CH - viewportHeight) {
			offset = CH - viewportHeight;
		}
		if (offset < 0) {
			offset = 0;
		}
		// X is forced to 0 and the table moves down by the offset.
		mapTable.setPosition(0, -offset);
	}

	public static void moveCenterX(Table mapTable, float x, float viewportWidth, float CW) {
		float offset = x - viewportWidth / 2;
		if (offset > CW - viewportWidth) {
			offset = CW - viewportWidth;
		}
		if (offset < 0) {
			offset = 0;
		}
		mapTable.setPosition(-offset, 0);
	}
}
