/*
 * Pool of BaseAnimation objects whose new instances come from a caller-supplied factory rather
 * than reflection.
 */
package com.my.ui.core.tool;

import com.badlogic.gdx.utils.Pool;

// 对象池
public class FontPool extends Pool<BaseAnimation> {
	public FontPool(NewAnimation tool) {
		newTool = tool;
	}

	@Override
	protected BaseAnimation newObject() {
		return newTool.newOneAnimation();
	}

	public interface NewAnimation {
		public BaseAnimation newOneAnimation();
	}

	private NewAnimation newTool;
}
