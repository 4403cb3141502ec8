/*
 * Single-method callback that a caller triggers through click.
 */
package com.my.ui.core.tool;

public interface OnlyClick {
	public void click();
}
