/*
 * Single-method callback for code that reports when a clearing step completes.
 */
package com.my.ui.core.tool.ui;

public interface LoadClearFinish {
	/**
	 * 加载清除完成
	 */
	public void clearFinish();
}
