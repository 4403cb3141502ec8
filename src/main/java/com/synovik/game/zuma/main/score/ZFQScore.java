/*
 * A floating score label that, on creation, starts a 1.6 second linear tween on the given manager,
 * moving it 60 units up and fading its alpha to 0.2. It counts as finished once that tween ends.
 * The tween engine writes position and alpha back through setXYT by way of the accessor.
 */
package com.synovik.game.zuma.main.score;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenManager;
import aurelienribon.tweenengine.equations.Linear;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class ZFQScore {

	private BitmapFont font;
	private String text;
	private float x, y, transparent;
	private Tween meTween;

	public ZFQScore(BitmapFont font, String text, float x, float y,
			TweenManager manager) {
		this.text = text;
		this.font = font;
		this.meTween = Tween.to(this, ZFQScoreAccessor.POSITION_XYZ, 1.6f)
				.target(x, y + 60, 0.2f).ease(Linear.INOUT).setUserData(this)
				.start(manager);
		this.y = y;
		this.x = x;
		transparent = 1f;
	}

	public boolean isFinish() {
		return meTween.isFinished();
	}

	/**
	 * Alpha comes from the tween, so the shared font's color is set again on each draw.
	 */
	public void render(SpriteBatch batch) {
		font.setColor(1f, 1f, 1f, transparent);
		font.draw(batch, text, x, y);
	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}

	public void setXY(float[] newValues) {
		x = newValues[0];
		y = newValues[1];
	}

	/**
	 * Lets go of the font passed in without disposing it: every label from the same manager shares
	 * it, and it belongs to the caller of ZFQScoreManage.initFont.
	 */
	public void dispose() {
		font = null;
	}

	public float getTran() {
		return transparent;
	}

	public void setXYT(float[] newValues) {
		y = newValues[1];
		x = newValues[0];
		transparent = newValues[2];
	}
}
