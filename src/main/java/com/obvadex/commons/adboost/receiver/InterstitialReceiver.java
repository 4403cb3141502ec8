/*
 * Adds nothing to AdReceiver; it is a separate type for receivers of interstitial events and takes
 * the same four arguments.
 */
package com.obvadex.commons.adboost.receiver;

import android.content.Context;

import app.task.AdEvent;
import app.task.AdEventListener;

/**
 * Events of the interstitial of an InterstitialAd2.
 */
public class InterstitialReceiver extends AdReceiver {

    public InterstitialReceiver(Context context, String uniqueId, AdEvent ad, AdEventListener listener) {
        super(context, uniqueId, ad, listener);
    }
}
