/*
 * Callback interface with a single method to call when loading finishes.
 */
package com.my.ui.core.tool;

public interface FinishListen {
	public abstract void loadFinish();
}
