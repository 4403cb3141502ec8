/*
 * Static helpers that place sprites and actors by their centre or an edge, test whether segments
 * cross or a point hits a rectangle, and read layout values that may be absent.
 */
package com.my.ui.core.tool;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * Placement, hit and parsing helpers.
 */
public class Tool {

	/** Puts the sprite's centre at (x,y). */
	public static void center(Sprite sprite, float x, float y) {
		// Example: a 40x20 sprite centred at (100,50) gets its lower-left corner at (80,40).
		sprite.setPosition(x - sprite.getWidth() / 2, y - sprite.getHeight() / 2);
	}

	public static void center(Sprite sprite, float[] pos) {
		center(sprite, pos[0], pos[1]);
	}

	public static void center(Actor actor, float x, float y) {
		actor.setPosition(x - actor.getWidth() / 2, y - actor.getHeight() / 2);
	}

	/** Puts the sprite's bottom centre at (x,y). */
	public static void centerBottom(Sprite sprite, float x, float y) {
		sprite.setPosition(x - sprite.getWidth() / 2, y);
	}

	/** Puts the sprite's top centre at (x,y). */
	public static void centerTop(Sprite sprite, float x, float y) {
		sprite.setPosition(x - sprite.getWidth() / 2, y - sprite.getHeight());
	}

	/** Whether segment a1-a2 crosses segment b1-b2. */
	public static boolean cross(Vector2 a1, Vector2 a2, Vector2 b1, Vector2 b2) {
		// Passing null skips working out the crossing point; only the yes-or-no answer is needed.
		return Intersector.intersectSegments(a1, a2, b1, b2, null);
	}

	public static boolean hitSprite(Vector3 point, Rectangle rect) {
		// Only x and y are compared; z plays no part.
		return rect.contains(point.x, point.y);
	}

	/** Layout values; an absent key gives 0. */
	public static float toFloat(Object value) {
		return value == null ? 0 : Float.parseFloat(value.toString());
	}

	public static int toInt(Object value) {
		// Parsed as a float first, so "12.7" gives 12, cut toward zero; a value that is not a
		// number makes parseFloat throw NumberFormatException.
		return value == null ? 0 : (int) Float.parseFloat(value.toString());
	}
}
