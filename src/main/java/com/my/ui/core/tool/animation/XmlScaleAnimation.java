/*
 * Template for scaled frame animations. createAnimation obtains a SimpleScaleAnimation from the
 * pool, which creates one from the shared frame animation, with this template's scale and sound,
 * only when none is free.
 */
package com.my.ui.core.tool.animation;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.utils.Pool;
import com.my.ui.core.tool.Settings;
import com.my.ui.core.tool.SimpleScaleAnimation;

public class XmlScaleAnimation extends XmlAnimation<SimpleScaleAnimation> {
	public Animation animation;
	public float scale = 1;
	public Pool<SimpleScaleAnimation> POOl = new Pool<SimpleScaleAnimation>() {
		@Override
		protected SimpleScaleAnimation newObject() {
			if (Settings.DEBUG_ANIMATION_MEMEORY) {
				System.err.println("XmlScaleAnimation " + name + " newObject");
			}
			return create();
		}
	};

	@Override
	public SimpleScaleAnimation createAnimation() {
		return POOl.obtain();
	}

	@Override
	protected SimpleScaleAnimation create() {
		SimpleScaleAnimation scs = new SimpleScaleAnimation(animation);
		scs.setScale(scale);
		scs.setSound(soundid);
		// With the pool set, AnimationManagerEx.update frees the instance back here once it
		// reports finished.
		scs.pool = POOl;
		return scs;
	}

	@Override
	public void dispose() {
		POOl.clear();
	}

	@Override
	public void reset() {
	}
}
