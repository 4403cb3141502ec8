/*
 * A shop entry drawn at a position set through setXY. It has a frame, an icon centred in an 88 by
 * 88 square at the frame's lower-left corner, a button inset 12 units from the top-right corner,
 * up to five progress marks, and a title and detail text. The fonts are static and shared by every
 * item, so they must be assigned before any render.
 */
package com.synovik.game.zuma.main.screen;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.my.ui.core.tool.PageCameraItem;

public class ZFQShopSprite extends PageCameraItem {
	public Sprite frame;
	public Sprite icon;
	public Sprite progress;
	public Sprite button;
	public String title;
	public String detail;
	public static BitmapFont font;
	public static BitmapFont font2;

	private int stars = 0;

	public ZFQShopSprite(int i) {
		setId(0);
	}

	@Override
	public void setXY(float newX, float newY) {
		frame.setPosition(newX, newY);
		float bx = frame.getWidth() + newX - button.getWidth() - 12;
		float by = frame.getHeight() + newY - button.getHeight() - 12;
		button.setPosition(bx, by);
		icon.setPosition((88 - icon.getWidth()) / 2 + newX,
				(88 - icon.getHeight()) / 2 + newY);
		x = newX;
		y = newY;

	}

	public void render(SpriteBatch batch) {
		frame.draw(batch);
		icon.draw(batch);
		button.draw(batch);

		// Draws one progress mark per unit of data, capped at five, each 55 units apart.
		for (int i = 0; i < data && i < 5; i++) {
			progress.setPosition(x + 89 + i * 55, y + 22);
			progress.draw(batch);
		}
		font.draw(batch, title, x + 89 - 12, y + 67 + 12 + 1);
		font2.draw(batch, detail, x + 89 - 12, y + 68 - 12);
	}

	/**
	 * 将要从视角中渲染
	 */
	public boolean shouldShow(float centerx, float pagew) {
		float fx = centerx - pagew / 2;
		// The frame counts as visible when its span overlaps the window from centerx - pagew / 2
		// to centerx + pagew / 2; with centerx 400 and pagew 480, that window is 160 to 640.
		if (frame.getX() >= fx && frame.getX() <= fx + pagew) {
			return true;
		}
		if ((frame.getX() + frame.getWidth() >= fx && frame.getX() <= fx
				+ pagew)) {
			return true;
		}

		return false;
	}

	public Rectangle getRectangle() {
		return frame.getBoundingRectangle();
	}

	public Rectangle getHitItemRectangle() {
		return button.getBoundingRectangle();
	}
}
