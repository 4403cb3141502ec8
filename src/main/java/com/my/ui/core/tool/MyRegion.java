/*
 * Mutable record of a folder name and an integer x, y, width and height, set and read through
 * plain accessors with no checks on the values.
 */
package com.my.ui.core.tool;

/**
 * Pixel rectangle of a Texture record within its texture file.
 */
public class MyRegion {
	private String dir;
	private int x, y, w, h;

	public String getDir() {
		return dir;
	}

	public void setDir(String dir) {
		this.dir = dir;
	}

	public int getX() {
		return x;
	}

	public void setX(int x) {
		this.x = x;
	}

	public int getY() {
		return y;
	}

	public void setY(int y) {
		this.y = y;
	}

	public int getW() {
		return w;
	}

	public void setW(int w) {
		this.w = w;
	}

	public int getH() {
		return h;
	}

	public void setH(int h) {
		this.h = h;
	}
}
