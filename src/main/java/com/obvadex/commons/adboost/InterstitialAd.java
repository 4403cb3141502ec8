/*
 * Adapter that forwards InterstitialAd2's callbacks to the simpler AdListener2 and drops the
 * AdEvent argument. setAdListener both installs the bridge and starts loading with the app
 * context, so it has to come before show.
 */
package com.obvadex.commons.adboost;

import app.task.AdEvent;
import app.task.AdEventListener;
import app.task.AdListener2;
import app.task.AppContext;
import app.task.InterstitialAd2;

/**
 * Interstitial of the own ads: InterstitialAd2 does the work, this tells an AdListener2.
 */
public class InterstitialAd {

    private final InterstitialAd2 interstitial = new InterstitialAd2();

    /**
     * Starts the load.
     */
    public void setAdListener(final AdListener2 listener) {
        interstitial.setListener(new AdEventListener() {
            @Override
            public void onAdLoaded(AdEvent ad) {
                listener.onAdLoaded();
            }

            @Override
            public void onAdError(AdEvent ad, AdError error) {
                listener.onAdError(error.getErrorMessage());
            }

            @Override
            public void onAdShown(AdEvent ad) {
                listener.onAdShow();
            }

            @Override
            public void onAdClicked(AdEvent ad) {
                listener.onAdClicked();
            }

            @Override
            public void onAdClosed(AdEvent ad) {
                listener.onAdClosed();
            }

            // Closed and dismissed both end in onAdClosed, so the listener cannot tell the two
            // apart.
            @Override
            public void onAdDismissed(AdEvent ad) {
                listener.onAdClosed();
            }
        });
        interstitial.load(AppContext.context);
    }

    public void show(String page) {
        interstitial.show(page);
    }

    /**
     * Static check by tag that does not depend on this instance or on its load.
     */
    public static boolean hasInterstitial(String tag) {
        return InterstitialAd2.isAvailable(tag);
    }
}
