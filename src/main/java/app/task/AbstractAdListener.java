/*
 * Adds ready and closed callbacks that every concrete listener must implement on top of
 * AdEventListener.
 */
package app.task;

public abstract class AbstractAdListener extends AdEventListener {
    public abstract void onAdReady(AdEvent ad);

    public abstract void onAdClosed(AdEvent ad);
}
