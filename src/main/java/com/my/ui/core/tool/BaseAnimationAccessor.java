/*
 * Tween accessor that moves a UiSprite by its x and y. The only type id it handles is POSITION_XY,
 * whose value 3 belongs to this accessor alone and is unrelated to AnimationAccessor's ids.
 */
package com.my.ui.core.tool;

import aurelienribon.tweenengine.TweenAccessor;

public class BaseAnimationAccessor implements TweenAccessor<UiSprite> {
    public static final int POSITION_XY = 3;

    @Override
    public int getValues(UiSprite target, int tweenType, float[] returnValues) {
        // Two components for position, -1 for any other type.
        int count;
        switch (tweenType) {
            case POSITION_XY:
                returnValues[0] = target.getX();
                returnValues[1] = target.getY();
                count = 2;
                break;
            default:
                assert false;
                count = -1;
                break;
        }
        return count;
    }

    @Override
    public void setValues(UiSprite target, int tweenType, float[] newValues) {
        switch (tweenType) {
            case POSITION_XY:
                target.setX(newValues[0]);
                target.setY(newValues[1]);
                break;
            default:
                assert false;
                break;
        }
    }
}
