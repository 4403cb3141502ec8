/*
 * Holds the view that NativeAd produces and forwards its events to an AdListener2. When NativeAd
 * calls onViewRemoved with a view, that view replaces this layout's children and counts as loaded.
 * showAd asks NativeAd to show and reports the show at once, without waiting for any callback.
 */
package com.obvadex.commons.adboost;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import app.task.AdEvent;
import app.task.AdEventListener;
import app.task.AdListener2;
import app.task.NativeAd;

/**
 * View of an own native ad: NativeAd renders it, this view holds it and tells an AdListener2.
 */
public class NativeAdView extends RelativeLayout {

    private final NativeAd nativeAd = new NativeAd();

    private AdListener2 listener;

    public NativeAdView(Context context) {
        super(context);
    }

    /**
     * Starts the load.
     */
    public void setAdListener(final AdListener2 listener) {
        this.listener = listener;
        nativeAd.setListener(new AdEventListener() {
            @Override
            public void onAdError(AdEvent ad, AdError error) {
                listener.onAdError(error.getErrorMessage());
            }

            @Override
            public void onViewRemoved(AdEvent ad, View view) {
                removeAllViews();
                addView(view);
                listener.onAdLoaded();
            }

            @Override
            public void onAdClicked(AdEvent ad) {
                listener.onAdClicked();
            }
        });
        nativeAd.load(getContext());
    }

    public void showAd() {
        nativeAd.show();
        // Uses the listener stored by setAdListener with no null check, so setAdListener must be
        // called first.
        listener.onAdShow();
    }
}
