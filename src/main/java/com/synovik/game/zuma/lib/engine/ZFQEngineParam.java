/*
 * Holds three ball counts for an engine: an initial count, a target sum, and an output count that
 * grows through outBallAdd. isFinish becomes true once the output reaches the sum, which with the
 * default sum of 0 is true from the start.
 */
package com.synovik.game.zuma.lib.engine;

public class ZFQEngineParam {
	private int initBall = 0;
	private int ballSum = 0;
	private int outSum = 0;
	public ZFQEngineParam()
	{
	}
	public ZFQEngineParam(ZFQEngineParam  param)
	{
		this.ballSum =param.ballSum;
		this.initBall = param.initBall;
		this.outSum = param.outSum;
	}
	public int getInitBall()
	{
		return initBall;
	}
	public int getOutBall()
	{
		return outSum;
	}
	public int getSumBall()
	{
		return ballSum;
	}
	public boolean isFinish()
	{
		return outSum >= ballSum;
	}
	public void setInitBall(int initBall)
	{
		// Setting the initial count also resets the output count to 0, so call it before
		// setOutBall.
		this.initBall = initBall;
		this.outSum = 0;
	}
	public void setOutBall(int outBall)
	{
		this.outSum = outBall;
	}
	public void outBallAdd()
	{
		this.outSum ++;
	}
	public void setFinishBall(int finishBall)
	{
		this.ballSum = finishBall;
	}
}
