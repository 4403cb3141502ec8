/*
 * Draws the current animation frame anchored through Tool.centerBottom at this object's position;
 * every frame must be a Sprite, or the cast fails.
 */
package com.my.ui.core.tool;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class OffsetAnimation extends SimpleAnimation {
	public OffsetAnimation(Animation animation) {
		super(animation);
	}
	
	public void render(SpriteBatch batch) {
		Sprite viewRegion = (Sprite) animation.getKeyFrame(updateTime, getLoop());
		Tool.centerBottom(viewRegion, getX(), getY());
		viewRegion.draw(batch);
	}
	

}
