/*
 * Ad event callbacks: error, loaded and clicked must be implemented, while show and close default
 * to doing nothing.
 */
package app.task;

public abstract class AdListener2 {

    public abstract void onAdError(String msg);

    public abstract void onAdLoaded();

    public void onAdShow() {
    }

    public abstract void onAdClicked();

    public void onAdClosed() {
    }

}
