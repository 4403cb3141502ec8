/*
 * Tween callback that acts only when a tween completes. It unlocks the target ball and passes it
 * to the ZFQRollEngine held as the tween's user data, which trims its position and runs
 * blastBallEx before starting the next ball.
 */
package com.synovik.game.zuma.lib.ball;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;

import com.synovik.game.zuma.lib.engine.ZFQRollEngine;

public class ZFQBallEnterRailFinish implements TweenCallback {

	@Override
	public void onEvent(int type, BaseTween<?> source) {
		if (type == TweenCallback.COMPLETE) {
			Tween tw = (Tween)source;
			ZFQBall targeBall = (ZFQBall) tw.getTarget();
			// The casts assume the tween targets a ZFQBall and carries the engine as user data;
			// anything else throws ClassCastException.
			ZFQRollEngine engine = (ZFQRollEngine) source.getUserData();
			targeBall.delockPosition();
			engine.trimPosistion(targeBall);
			engine.blastBallEx(targeBall,0,true);
			engine.nextBallBegin();
		}
	}

}
