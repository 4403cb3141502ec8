/*
 * Ad listener for exit flows: error, load and click events are ignored, and subclasses supply
 * onExit and onNo.
 */
package app.task;

public abstract class ExitAdListener extends AdListener2 {

    public abstract void onExit();

    public abstract void onNo();

    @Override
    public void onAdError(String failReason) {
    }

    @Override
    public void onAdLoaded() {
    }

    @Override
    public void onAdClicked() {
    }
}
