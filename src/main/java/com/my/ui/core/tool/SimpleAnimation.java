/*
 * Plays a libGDX Animation whose frames are Sprites. isFinished moves the clock forward and
 * reports the end, render draws the frame for the current time, and reset sets the clock to minus
 * the delay. A looping animation ends after existLifeTime; any other ends when its frames run out.
 */
package com.my.ui.core.tool;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;

/**
 * Frame animation of Sprites drawn centred on its position. A negative updateTime means it has
 * not started yet (the start delay).
 */
public class SimpleAnimation extends BaseAnimation {
	protected Animation animation;
	protected float updateTime = 0;

	public SimpleAnimation(Animation animation) {
		this.animation = animation;
	}

	public SimpleAnimation(Animation animation, float xx, float yy, int d, AnimationFinish l) {
		super(xx, yy, d, l);
		this.animation = animation;
	}

	/** Advances the time; a looping animation ends after its life time or when marked finished. */
	@Override
	public boolean isFinished(float delta) {
		updateTime += delta;
		if (getLoop())
			return getFinished() || updateTime >= existLifeTime;
		return getFinished() || animation.isAnimationFinished(updateTime);
	}

	@Override
	public void render(Batch batch) {
		if (updateTime < 0) {
			return;
		}
		// The cast needs every key frame to be a Sprite. The frame Sprite itself is moved and
		// drawn, so animations sharing one Animation move the same Sprite objects.
		Sprite sprite = (Sprite) animation.getKeyFrame(updateTime, getLoop());
		if (animationColor != null)
			sprite.setColor(animationColor);
		Tool.center(sprite, getX(), getY());
		sprite.draw(batch);
	}

	@Override
	public void reset() {
		super.reset();
		// Example: a delay of 0.5 sets the clock to -0.5, so render draws nothing until isFinished
		// has added 0.5 seconds.
		updateTime = -delay;
	}
}
