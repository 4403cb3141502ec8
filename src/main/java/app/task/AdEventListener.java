/*
 * Base listener with empty callbacks for the own ads, so a host overrides only the events it
 * needs. AdContainer calls onAdClicked and onAdClosed, passing itself as the event.
 */
package app.task;

import android.view.View;

import com.obvadex.commons.adboost.AdError;

/**
 * Events of an own ad; each does nothing unless overridden.
 */
public abstract class AdEventListener {

    public void onAdLoaded(AdEvent ad) {
    }

    public void onAdError(AdEvent ad, AdError error) {
    }

    public void onAdClicked(AdEvent ad) {
    }

    public void onAdClosed(AdEvent ad) {
    }

    public void onAdShown(AdEvent ad) {
    }

    public void onAdDismissed(AdEvent ad) {
    }

    /**
     * The ad's view is ready to be added.
     */
    public void onAdViewLoaded(AdEvent ad, View view) {
    }

    /**
     * The ad's view, taken off any earlier parent, is ready to be added.
     */
    public void onViewRemoved(AdEvent ad, View view) {
    }
}
