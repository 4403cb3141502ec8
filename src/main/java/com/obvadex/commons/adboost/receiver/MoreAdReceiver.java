/*
 * Adds nothing to AdReceiver; it is a separate type for receivers of More-wall events and takes
 * the same arguments.
 */
package com.obvadex.commons.adboost.receiver;

import android.content.Context;

import app.task.AdEvent;
import app.task.AdEventListener;

/**
 * Events of the More wall of a MoreAd.
 */
public class MoreAdReceiver extends AdReceiver {

    public MoreAdReceiver(Context context, String uniqueId, AdEvent ad, AdEventListener listener) {
        super(context, uniqueId, ad, listener);
    }
}
