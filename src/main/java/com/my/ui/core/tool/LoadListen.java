/*
 * Listener notified through loadFinish, receiving the StageLoad that finished.
 */
package com.my.ui.core.tool;

public interface LoadListen {
	public void loadFinish(StageLoad load);
}
