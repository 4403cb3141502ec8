/*
 * Template for sprite-font animations. createAnimation takes a VCGSpriteFont from the pool, which
 * builds a new one from the shared font and sound id only when no freed instance is available.
 */
package com.my.ui.core.tool.animation;

import com.badlogic.gdx.utils.Pool;
import com.my.ui.core.tool.Settings;
import com.my.ui.core.tool.SpriteFont;
import com.my.ui.core.tool.VCGSpriteFont;

public class XmlFntAnimation extends XmlAnimation<VCGSpriteFont> {
	public SpriteFont font;
	public Pool<VCGSpriteFont> POOl = new Pool<VCGSpriteFont>() {
		@Override
		protected VCGSpriteFont newObject() {
			if (Settings.DEBUG_ANIMATION_MEMEORY) {
				System.err.println("XmlFntAnimation " + name + " newObject");
			}
			return create();
		}
	};

	@Override
	public VCGSpriteFont createAnimation() {
		return POOl.obtain();
	}

	@Override
	protected VCGSpriteFont create() {
		VCGSpriteFont s = new VCGSpriteFont(font);
		// Linking the pool lets AnimationManagerEx return the instance here when it finishes.
		s.pool = POOl;
		s.setSound(soundid);
		return s;
	}

	@Override
	public void dispose() {
		POOl.clear();
	}

	@Override
	public void reset() {
	}
}
