/*
 * Tells the tween engine how to read and write a score label: type 3 covers x and y, and type 4
 * adds transparency. The returned count says how many slots of the array are used.
 */
package com.synovik.game.zuma.main.score;

import aurelienribon.tweenengine.TweenAccessor;

public class ZFQScoreAccessor implements TweenAccessor<ZFQScore> {
	public static final int POSITION_XY = 3;
	public static final int POSITION_XYZ = 4;

	@Override
	public int getValues(ZFQScore target, int tweenType, float[] returnValues) {
		switch (tweenType) {
		case POSITION_XY:
			returnValues[0] = target.getX();
			returnValues[1] = target.getY();
			return 2;
		case POSITION_XYZ:
			returnValues[0] = target.getX();
			returnValues[1] = target.getY();
			returnValues[2] = target.getTran();
			return 3;
		// Any other type trips the assertion when assertions are on, and otherwise reports -1.
		default:
			assert false;
			return -1;
		}
	}

	@Override
	public void setValues(ZFQScore target, int tweenType, float[] newValues) {
		switch (tweenType) {
		case POSITION_XY:
			target.setXY(newValues);
			break;
		case POSITION_XYZ:
			target.setXYT(newValues);
			break;
		default:
			assert false;
			return;
		}
	}

}
