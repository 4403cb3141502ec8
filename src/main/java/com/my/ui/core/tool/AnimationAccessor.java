/*
 * Lets the tween engine read and write a BaseAnimation's position, scale, alpha or bezier
 * progress, with the tween type id choosing the property. getValues reports the current values and
 * how many slots it filled, and setValues writes the interpolated values back. The bezier mode
 * does not interpolate the position directly. Instead, the tweened value scales a step that is
 * added to the animation's stored curve parameter, and the curve point at that parameter becomes
 * the new position.
 */
package com.my.ui.core.tool;

import aurelienribon.tweenengine.TweenAccessor;

import com.badlogic.gdx.math.Bezier;
import com.badlogic.gdx.math.Vector2;

/**
 * Tween accessor for BaseAnimation. The type ids only select which properties are read and
 * written.
 */
public class AnimationAccessor implements TweenAccessor<BaseAnimation> {
    public static final int POSITION_XY = 1;
    public static final int SCALE = 2;
    public static final int ALPHA = 3;
    public static final int POSITION_BEZIER = 4;
    /**
     * Multiplier for the bezier step. With the no-argument constructor, speed stays 0 and bezier
     * and tmp stay null, so POSITION_BEZIER in setValues needs an instance built with the point
     * constructor.
     */
    private float speed = 0;
    private Bezier<Vector2> bezier;
    private Vector2 tmp;

    public AnimationAccessor() {
    }

    public AnimationAccessor(float spd, Vector2... points) {
        bezier = new Bezier<Vector2>(points);
        this.speed = spd;
        tmp = new Vector2();
    }

    @Override
    public int getValues(BaseAnimation target, int tweenType, float[] returnValues) {
        // The return value is the number of tweened components: two for POSITION_XY, one for the
        // other known types, and -1 for an unknown type, after the assert fires when assertions
        // are enabled.
        int count = 1;
        switch (tweenType) {
            case POSITION_XY:
                returnValues[0] = target.getX();
                returnValues[1] = target.getY();
                count = 2;
                break;
            case SCALE:
                returnValues[0] = target.getScale();
                break;
            case ALPHA:
                returnValues[0] = target.getFontColor().a;
                break;
            case POSITION_BEZIER:
                returnValues[0] = target.getArg1();
                break;
            default:
                assert false;
                count = -1;
                break;
        }
        return count;
    }

    @Override
    public void setValues(BaseAnimation target, int tweenType, float[] newValues) {
        switch (tweenType) {
            case POSITION_XY:
                target.setPosition(newValues[0], newValues[1]);
                break;
            case SCALE:
                target.setScale(newValues[0]);
                break;
            case ALPHA:
                target.updateColor(newValues[0]);
                break;
            case POSITION_BEZIER:
                // advance the curve parameter and place the target on the bezier curve
                target.setArg1(target.getArg1() + speed * newValues[0]);
                // Example: with speed 0.5, arg1 at 0.2 and a tweened value of 0.4, arg1 becomes
                // 0.2 + 0.5 * 0.4 = 0.4 and the target moves to the curve point at t = 0.4. The
                // step adds up over calls, so each setValues call moves further along the curve.
                bezier.valueAt(tmp, target.getArg1());
                target.setPosition(tmp.x, tmp.y);
                break;
            default:
                assert false;
                break;
        }
    }
}
