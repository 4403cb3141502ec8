/*
 * Owns one OfferAdLoader and passes load, show and destroy straight through to it. The adapter
 * receives this OfferAd at construction, and adListener is public so it can be assigned
 * afterwards.
 */
package com.obvadex.commons.adboost;

import android.content.Context;

import app.task.AdListener2;
import app.task.OfferAdListenerAdapter;
import app.task.OfferAdLoader;

/**
 * Offer wall of the own ads: OfferAdLoader does the work, adListener hears of it.
 */
public class OfferAd {

    public AdListener2 adListener;

    private final OfferAdLoader loader = new OfferAdLoader();

    public OfferAd() {
        loader.setListener(new OfferAdListenerAdapter(this));
    }

    public void load(Context context) {
        loader.load(context);
    }

    public void showOffer(int adTaskType) {
        loader.showOffer(adTaskType);
    }

    public void destroy() {
        // The only cleanup path for the loader this object owns.
        loader.release();
    }
}
