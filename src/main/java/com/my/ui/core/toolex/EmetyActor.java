/*
 * Scene2d actor that hands each frame's act and draw to the shared ParticleManager, so particles
 * follow stage timing and draw order.
 */
package com.my.ui.core.toolex;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class EmetyActor extends Actor {

	@Override
	public void act(float delta) {
		ParticleManager.inst().act(delta);
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		ParticleManager.inst().draw(batch);
	}

}
