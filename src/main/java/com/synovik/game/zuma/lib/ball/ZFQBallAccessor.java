/*
 * Lets the Universal Tween Engine animate a ball's position and rotation. getValues reports how
 * many values a tween type uses and fills them in; setValues writes the tweened values back
 * through setBallXY, setBallXYAll or the plain setters. POSITION_XYR and POSITION_D also ask the
 * ball's rolling engine to reposition the next ball after each write.
 */
package com.synovik.game.zuma.lib.ball;

import aurelienribon.tweenengine.TweenAccessor;

import com.synovik.game.zuma.lib.engine.ZFQRollEngine;

public class ZFQBallAccessor implements TweenAccessor<ZFQBall>
{

	/**
	 * Tween type ids; each case must match in getValues and setValues.
	 */
	public static final int POSITION_X = 1;       // X
	public static final int POSITION_Y = 2;       // Y
	public static final int POSITION_XY = 3;      // XY
	public static final int POSITION_XYR = 4;      // XYR
	public static final int POSITION_XY_ALL = 33;      // XY ALL
	public static final int POSITION_XY_ALL_ND = 34;       // XY ALL, NO DEGRESS
	public static final int POSITION_D = 44;       // DEGRESS
	
	@Override
	public int getValues(ZFQBall target, int tweenType, float[] returnValues) {
		int ret = 1;
		switch(tweenType){
		case POSITION_X: 
			returnValues[0] = target.getX();	
			break;
		case POSITION_Y: 
			returnValues[0] = target.getY();	
			break;
		case POSITION_XY: 
		case POSITION_XY_ALL:
			ret = 3;
			returnValues[0] = target.getX();
			returnValues[1] = target.getY();
			// These types always start rotation at 90, so the tween runs from 90 to its target.
			returnValues[2] = 90;
			break;	
		case POSITION_XYR: 
			ret = 3;
			returnValues[0] = target.getX();
			returnValues[1] = target.getY();
			returnValues[2] = target.getDegress();
			break;	
		case POSITION_XY_ALL_ND: 
			ret = 3;
			returnValues[0] = target.getX();
			returnValues[1] = target.getY();
			break;
		case POSITION_D:
			// Degrees sit in slot 1 with a count of 2, matching setValues, which reads
			// newValues[1].
			ret = 2;
			returnValues[1] = target.getDegress();
			break;
		default: assert(false); ret = -1; break;
		}
		return ret;
	}
	
	@Override
	public void setValues(ZFQBall target, int tweenType, float[] newValues) {
		switch (tweenType) {
		case POSITION_X: target.setX(newValues[0]); break;
		case POSITION_Y: target.setY(newValues[0]); break;
		case POSITION_XY: 
			target.setBallXY(newValues); break;
		case POSITION_XY_ALL: 
			target.setBallXYAll(newValues); 
			break; 
		case POSITION_XYR: 
			target.setBallXY(newValues); 
			ZFQRollEngine re = target.getEngine();
			if(re != null){
				re.nextBallUpdatePos(target);
			}
			break;
		case POSITION_XY_ALL_ND: 
			target.setBallXYAll(newValues); 
			break;
		case POSITION_D:
			// Keeps the current x and y and passes only the new rotation.
			target.setBallXY(new float[] { target.getX(), target.getY(), newValues[1] });
			ZFQRollEngine re1 = target.getEngine();
			// No null check, so the ball needs setEngine before a POSITION_D tween.
			re1.nextBallUpdatePos(target);
			break;
		default: assert (false); break;
		}
	}
}
