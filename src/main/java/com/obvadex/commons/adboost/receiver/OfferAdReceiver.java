/*
 * Adds nothing to AdReceiver; it is a separate type for receivers of offer-wall events and takes
 * the same arguments.
 */
package com.obvadex.commons.adboost.receiver;

import android.content.Context;

import app.task.AdEvent;
import app.task.AdEventListener;

/**
 * Events of the offer wall of an OfferAdLoader.
 */
public class OfferAdReceiver extends AdReceiver {

    public OfferAdReceiver(Context context, String uniqueId, AdEvent ad, AdEventListener listener) {
        super(context, uniqueId, ad, listener);
    }
}
