/*
 * Wraps a BaseAnimation in a scene2d actor: moving the actor moves the animation, act advances it,
 * and draw renders it after the actor's own drawing.
 */
package com.my.ui.core.tool.animation;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.my.ui.core.tool.BaseAnimation;

public class AnimationActor extends Actor {

	private BaseAnimation animation;
	
	public BaseAnimation getAnimation() {
		return animation;
	}
	
	protected void positionChanged() {
		super.positionChanged();
		animation.setPosition(getX(), getY());
	}
	
	public AnimationActor() {
		
	}
	
	public void setAnimation(BaseAnimation animation) {
		this.animation = animation;
	}
	
	@Override
	public void act(float delta) {
		super.act(delta);
		// The delta is handed to isFinished, which in the subclasses shown also advances the
		// animation; once it reports finished, the actor takes itself off its stage.
		if (animation.isFinished(delta)) {
			remove();
		}
	}
	
	@Override
	public void draw(Batch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		animation.render(batch);
	}
}
