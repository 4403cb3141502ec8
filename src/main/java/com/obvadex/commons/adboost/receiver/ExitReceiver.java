/*
 * Adds nothing to AdReceiver; it is a separate type for receivers of exit-screen events and takes
 * the same four arguments.
 */
package com.obvadex.commons.adboost.receiver;

import android.content.Context;

import app.task.AdEvent;
import app.task.AdEventListener;

/**
 * Events of the exit screen (AdActivity, page "exit") of an ExitAd.
 */
public class ExitReceiver extends AdReceiver {

    public ExitReceiver(Context context, String uniqueId, AdEvent ad, AdEventListener listener) {
        super(context, uniqueId, ad, listener);
    }
}
