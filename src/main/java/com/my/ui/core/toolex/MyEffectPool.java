/*
 * Pools copies of one prototype ParticleEffect so that effects of the same kind can be reused.
 * Each new object is built from the prototype with ParticleEffect's copy constructor, and obtain
 * resets whatever comes out. The inner MyPooledEffect adds a name, a loop flag and an optional
 * actor whose centre it can follow.
 */
package com.my.ui.core.toolex;

import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Pool;

public class MyEffectPool extends Pool<MyEffectPool.MyPooledEffect> {
	private final ParticleEffect effect;

	public MyEffectPool(ParticleEffect effect, int initialCapacity, int max) {
		super(initialCapacity, max);
		this.effect = effect;
	}

	protected MyPooledEffect newObject() {
		return new MyPooledEffect(effect);
	}

	public MyPooledEffect obtain() {
		MyPooledEffect effect = super.obtain();
		// Reset happens on obtain, so a reused effect restarts its emitters and drops the follow,
		// loop and actor settings of its previous use.
		effect.reset();
		return effect;
	}

	public class MyPooledEffect extends ParticleEffect {
		protected boolean floowActor = false;
		protected Actor actor;
		protected String name;
		protected boolean loop = false;

		MyPooledEffect(ParticleEffect effect) {
			super(effect);
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public Actor getActor() {
			return actor;
		}

		public void setActor(Actor actor, boolean flow) {
			this.actor = actor;
			this.floowActor = flow;
			updatePos();
		}

		public boolean isLoop() {
			return loop;
		}

		public void setLoop(boolean loop) {
			this.loop = loop;
		}

		public void reset() {
			super.reset();
			floowActor = false;
			loop = false;
			actor = null;
		}
		
		public void updatePos() {
			if (floowActor) {
				if (actor != null) {
					// Follows the actor's centre, not its lower-left corner; ParticleManager.act
					// calls this every frame.
					this.setPosition(actor.getX(Align.center), actor.getY(Align.center));
				}
			}
		}

		public void free() {
		}
	}

}
