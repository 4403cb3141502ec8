/*
 * Pool of BaseAnimation objects that calls the supplied factory to create a new one whenever the
 * pool has none free.
 */
package com.my.ui.core.tool;

import com.badlogic.gdx.utils.Pool;

public class AnimationPool extends Pool<BaseAnimation> {
    private NewAnimation newTool;

    public AnimationPool(NewAnimation n) {
        newTool = n;
    }

    @Override
    protected BaseAnimation newObject() {
        return newTool.newOneAnimation();
    }

    public interface NewAnimation {
        public BaseAnimation newOneAnimation();
    }
}
