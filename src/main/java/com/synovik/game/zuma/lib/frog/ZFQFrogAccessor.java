/*
 * Lets the Universal Tween Engine animate a ZFQFrog. getValues reads the current values for a
 * tween type into the array and returns how many it filled. setValues writes the interpolated
 * values back. OFFSET tweens one value and POSITION_XY tweens two.
 */
package com.synovik.game.zuma.lib.frog;

import aurelienribon.tweenengine.TweenAccessor;

public class ZFQFrogAccessor implements TweenAccessor<ZFQFrog>
{
	public static final int OFFSET = 5;       // recoil offset along the aim
	public static final int POSITION_XY = 6;  // XY

	@Override
	public int getValues(ZFQFrog target, int tweenType, float[] returnValues) {
		int ret = 1;
		switch(tweenType){
		case OFFSET:
			returnValues[0] = target.getFrogOffset();
			break;
		case POSITION_XY:
			ret = 2;
			returnValues[0] = target.getX();
			returnValues[1] = target.getY();
			break;
		// An unknown type returns -1; the assert fires only when assertions are on.
		default: assert(false); ret = -1; break;
		}
		return ret;
	}

	@Override
	public void setValues(ZFQFrog target, int tweenType, float[] newValues) {
		switch (tweenType) {
		case OFFSET: target.setFrogOffset(newValues[0]); break;
		case POSITION_XY:
			target.setXY(newValues[0], newValues[1]);
			// Moving the frog moves its ball, so the aim is recomputed on every tween step.
			target.updateFrogBallAim(false);
			break;
		default: assert (false); break;
		}
	}
}
