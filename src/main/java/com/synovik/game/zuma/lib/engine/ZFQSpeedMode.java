/*
 * Holds a speed code, a time and a position threshold. isEnter is true for positions at or below
 * the threshold while the mode is enabled. A mode built with once set to true disables itself for
 * good at its first position beyond the threshold.
 */
package com.synovik.game.zuma.lib.engine;

public class ZFQSpeedMode {
	private boolean enable = true;
	private float time;
	private float pos = 0;
	private int speed ;
	private boolean once;
	
	public ZFQSpeedMode(float pos,int speed,float time,boolean once)
	{	
		this.speed = speed;
		this.time = time;
		this.once = once;
		this.pos = pos;
	}
	
	public boolean isEnter(int lastPos)
	{
		boolean result = false;
		if(enable && lastPos <= pos)
		{
			result = true;
		}else if(enable && once && lastPos > pos)
		{
			enable = false;
		}
		return result;
	}
	
	public int getSpeed()
	{
		return speed;
	}
	
	public float getTime()
	{
		return time;
	}
}
