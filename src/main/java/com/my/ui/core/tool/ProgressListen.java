/*
 * Declares three no-argument callbacks, progressWarn, progressNotWarn and progressClear, for
 * implementers.
 */
package com.my.ui.core.tool;

public interface ProgressListen {
    public void progressWarn();
    public void progressNotWarn();
    public void progressClear();
}
