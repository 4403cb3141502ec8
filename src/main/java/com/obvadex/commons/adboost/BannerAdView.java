/*
 * Fills itself with one own banner ad and reports to an AdListener2. load replaces whatever is
 * shown with an AdActivity.adView row for the next banner from AdDataStore, then reports loaded or
 * no fill. setAdListener queues the first load on the main handler, and showAd loads again before
 * reporting the show, so each shown banner is a fresh pick.
 */
package com.obvadex.commons.adboost;

import android.content.Context;
import android.widget.RelativeLayout;

import com.obvadex.commons.adboost.model.SelfAdData;

import app.task.ActivityHolder;
import app.task.AdClickHandler;
import app.task.AdDataStore;
import app.task.AdDebug;
import app.task.AdListener2;
import app.task.AdReporter;

/**
 * Banner of the own ads (type "banner"): each load puts one of them in the view.
 */
public class BannerAdView extends RelativeLayout {

    private static final String BANNER = "banner";

    private AdListener2 listener;

    private SelfAdData data;

    public BannerAdView(Context context) {
        super(context);
    }

    /**
     * Starts the first load; its result comes on the main thread.
     */
    public void setAdListener(AdListener2 listener) {
        this.listener = listener;
        // load calls the listener with no null check, so the listener is stored before the load is
        // queued; posting keeps the load off the caller's stack.
        ActivityHolder.handler.post(this::load);
    }

    private void load() {
        data = AdDataStore.getAdData(BANNER);
        // The old row is removed even when nothing is found, so on no fill the view ends up empty.
        removeAllViews();
        if (data == null) {
            listener.onAdError(AdError.NO_FILL.getErrorMessage());
            return;
        }
        // The final copy lets the click lambda keep the ad it was built for even after data is
        // replaced by a later load.
        final SelfAdData ad = data;
        addView(AdActivity.adView(getContext(), ad, false, v -> {
            AdClickHandler.handleClick(getContext(), ad, BANNER);
            listener.onAdClicked();
            if (AdDebug.reportEnabled) {
                AdReporter.report(BANNER, null, AdReporter.CLICK, ad);
            }
        }));
        listener.onAdLoaded();
    }

    /**
     * Shows the next banner.
     */
    public void showAd() {
        load();
        // The show is reported only when the fresh load found an ad; on no fill the listener has
        // already had onAdError from load.
        if (data != null) {
            listener.onAdShow();
            if (AdDebug.reportEnabled) {
                AdReporter.report(BANNER, null, AdReporter.SHOW, data);
            }
        }
    }

    public boolean isReady() {
        return data != null;
    }
}
