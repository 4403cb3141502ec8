/*
 * Two input modes: a full click, or the touch-down alone.
 */
package com.my.ui.core.tool.miniui;

// 点击事件

public enum ListenType {
	CLICK,			
	TOUCHDOWN,		
}
