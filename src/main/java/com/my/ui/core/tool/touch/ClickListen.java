/*
 * Marker type for click callbacks that adds nothing to Runnable.
 */
package com.my.ui.core.tool.touch;

public interface ClickListen extends Runnable {}
