/*
 * Two no-argument callbacks, one for when a view is shown and one for when it is closed.
 */
package com.obvadex.commons.task;

/**
 * Told when a task banner, native or interstitial view is shown and closed.
 */
public interface TaskViewListener {

    void onShow();

    void onClose();
}
