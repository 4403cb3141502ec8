/*
 * Lets the Universal Tween Engine animate an OrthographicCamera's zoom; POSITION_Z is the only
 * tween type and carries a single value.
 */
package com.my.ui.core.tool;

import aurelienribon.tweenengine.TweenAccessor;

import com.badlogic.gdx.graphics.OrthographicCamera;

public class CameraAccessor implements TweenAccessor<OrthographicCamera> {

    public static final int POSITION_Z = 1;

  
    @Override
    public int getValues(OrthographicCamera target, int tweenType, float[] returnValues) {
        switch (tweenType) {
        case POSITION_Z:
            returnValues[0] = target.zoom;
            return 1;
        default:
            // Unknown types trip the assertion when assertions are enabled; otherwise getValues
            // returns -1.
            assert false;
            return -1;
        }
    }

    @Override
    public void setValues(OrthographicCamera target, int tweenType, float[] newValues) {
        switch (tweenType) {
        case POSITION_Z:      
        	target.zoom=newValues[0];
            break;
        default:
            assert false;
            break;
        }
    }
}
