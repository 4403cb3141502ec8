/*
 * Draws a timed progress bar from two sprites: the background sprite is the bar that grows, and
 * the foreground sprite is drawn centered over it. setPosition must be called before update,
 * because it computes the per-percent width and texture step. update advances the bar by step each
 * time the accumulated delta exceeds time, then clips the background's texture and size to the
 * current percentage.
 */
package com.synovik.game.zuma.main.ui;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class ZFQProgress {

	public interface ProgressListen {
		void progressFinish();
	}

	private Sprite backgroundSprite;
	private Sprite foregroundSprite;

	private float sumProgress = 100.0f;
	private float curProgress = 0.0f;
	/**
	 * With time at 1.0 and step at 6, the bar gains 6 of 100 roughly every second and reaches full
	 * after 17 ticks (102 clamped to 100).
	 */
	private int step = 6;	
	private float time = 1.0f;
	private float sumTime = 0.0f;
	private float cell = 0.0f;
	private float unit = 0.0f;

	private ProgressListen listen;

	private float progressWidth;
	private float progressHeight;

	public ZFQProgress(Sprite background,Sprite foreground) {

		backgroundSprite = new Sprite(background);
		foregroundSprite = new Sprite(foreground);
	}

	public void setPosition(float xx,float yy) {

		backgroundSprite.setPosition(xx, yy);

		// Centers the foreground on the background, using the sizes the sprites were copied with.
		float offx = (backgroundSprite.getWidth() - foregroundSprite.getWidth()) / 2f;
		float offy = (backgroundSprite.getHeight() - foregroundSprite.getHeight()) / 2f;

		foregroundSprite.setPosition(offx+xx, offy+yy);

		progressWidth = backgroundSprite.getWidth();
		progressHeight = backgroundSprite.getHeight();

		// Taken from the sprite's current width and U range, so this should run while the
		// background is still at full size. For example, 400 px wide gives 4 px per percent.
		unit = backgroundSprite.getWidth() / sumProgress;		
		cell = (backgroundSprite.getU2() - backgroundSprite.getU()) / sumProgress;
	}

	public void update(float delta) {

		sumTime += delta;
		if(sumTime > time) {
			// Resets to zero instead of subtracting time, so any time beyond the threshold is
			// dropped and each tick takes slightly longer than time.
			sumTime = 0.0f;

			curProgress += step;
			if(curProgress >= sumProgress) {
				curProgress = sumProgress;

			}

			// Shows only the left curProgress percent of the texture region, matching the width
			// set next, so the image is cropped rather than squeezed. Until the first tick, the
			// background is drawn at full size.
			backgroundSprite.setU2(backgroundSprite.getU() + curProgress * cell);

			backgroundSprite.setSize(unit * curProgress, progressHeight);
		}
	}

	public void render(SpriteBatch batch) {

		backgroundSprite.draw(batch);
		foregroundSprite.draw(batch);
	}
}
