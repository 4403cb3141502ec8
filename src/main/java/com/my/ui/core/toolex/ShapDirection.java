package com.my.ui.core.toolex;

/**
 * Which side of the rectangle a circle touches, as returned by GameIntersector.
 */
public enum ShapDirection {
	LEFT, // 球在矩形的左方
	RIGTT, // 球在矩形的右方
	TOP, // 球在矩形的上方
	BOTTOM, // 球在矩形的下方
	LEFT_BOTTOM, // 左下角
	LEFT_TOP, // 左上角
	RIGHT_TOP, // 右上脚
	RIGHT_BOTTOM, // /右下角
	SURROND, // 矩形和球相交
	CORNER // 在角落中
}
