/*
 * Callback with the same single-method shape as AnimationFinish, taking a depth.
 */
package com.my.ui.core.tool;

public interface AnimationUpdate {
    public void haveFinish(int depth);
}
