/*
 * Callback run when an animation ends, receiving that animation's depth.
 */
package com.my.ui.core.tool;

public interface AnimationFinish {
	public void haveFinish(int depth);
}
