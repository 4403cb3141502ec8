/*
 * Draws a green outline of the rectangle held in the static fields. It scales screen pixels to
 * camera viewport units and flips y from a top-left origin to the camera's bottom-left origin.
 */
package com.synovik.game.zuma.main.lib;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;

/**
 * Debug overlay: outlines the native-ad rectangle that LoadScreen.showNad records, given in
 * screen pixels from the top-left, on the 800x480 camera.
 */
public class AdScreen {
	/**
	 * Static, so whatever records the rectangle and each render share it; values are screen pixels
	 * with a top-left origin.
	 */
	public static float x, y, w, h;
	private Camera camera;
	private ShapeRenderer renderer = new ShapeRenderer();

	public AdScreen(Camera camera) {
		this.camera = camera;
	}

	public void render(float delta) {
		float sx = camera.viewportWidth / Gdx.graphics.getWidth();
		float sy = camera.viewportHeight / Gdx.graphics.getHeight();
		renderer.setProjectionMatrix(camera.combined);
		renderer.begin(ShapeRenderer.ShapeType.Line);
		renderer.setColor(Color.GREEN);
		// E.g. a 1600x960 screen on the 800x480 viewport gives sx = sy = 0.5; y 100 with h 200
		// puts the bottom edge at 480 - 300 * 0.5 = 330.
		renderer.rect(x * sx, camera.viewportHeight - (y + h) * sy, w * sx, h * sy);
		renderer.end();
	}
}
