/*
 * Implemented by types that build their user interface in initUi.
 */
package com.my.ui.core.tool;

public interface LayoutInterface {
	public void initUi();
}
