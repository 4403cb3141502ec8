/*
 * Callbacks for ball events. blastTrigger gets a list of balls with a flag, a counting switch and
 * an AnimationFinish to call back. notBlastTrigger gets a ball count. Other methods report
 * ZFQRollEngine state changes, score and gold.
 */
package com.synovik.game.zuma.lib.trigger;

import com.my.ui.core.tool.AnimationFinish;
import com.synovik.game.zuma.lib.ball.ZFQBall;
import com.synovik.game.zuma.lib.engine.ZFQRollEngine;

import java.util.LinkedList;

public interface ZFQBallTrigger {
		
	public  void blastTrigger(LinkedList<ZFQBall> list,int flag,boolean bCount, AnimationFinish finish);
	
	public void coinHappen();
	
	/**
	 * 弹策发射
	 */
	public void propTrigger(ZFQBall ball);
	
	
	public void notBlastTrigger(int ball_count);
	

	/**
	 * 引擎状态切换
	 * @param state
	 * @param ball
	 */
	public void  engineStateChange(ZFQRollEngine.EngineStateEx state,ZFQBall ball);
	
	
	/**
	 * 计分
	 * @param score
	 */
	public void rewardScore(int score, float line,float count);
	
	public void addGold(int add,float line,float count);
	
	
	
}
