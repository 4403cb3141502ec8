/*
 * Adapter with touch-state fields for its close button and view. close clears loaded, so isAdReady
 * turns false, and then reports the close to the dispatcher.
 */
package app.task;

/**
 * Interstitial adapter whose close button and ad view report their touches through its listeners;
 * the close button starts in state 1, where a tap on it closes the ad.
 */
public class AdController extends AdAdapter {

    public int state = 1;

    public boolean touched;

    public boolean touchConsumed;

    public void close() {
        loaded = false;
        listener.onAdClosed(adData);
    }
}
