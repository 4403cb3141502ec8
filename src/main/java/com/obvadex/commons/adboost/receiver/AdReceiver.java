/*
 * Per-ad broadcast receiver. register subscribes to AdActivity.ACTION_EVENT. onReceive drops every
 * event whose unique_id differs from this ad's and maps show, click and close to the listener
 * together with the stored AdEvent. The registered flag makes register and unregister safe to
 * repeat, so a second register does not subscribe twice and a second unregister does not call into
 * the context at all.
 */
package com.obvadex.commons.adboost.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.obvadex.commons.adboost.AdActivity;

import app.task.AdEvent;
import app.task.AdEventListener;

/**
 * Hands the events AdActivity broadcasts for one ad (same unique_id) to that ad's listener.
 */
public class AdReceiver extends BroadcastReceiver {

    private final Context context;

    private final String uniqueId;

    private final AdEvent ad;

    private final AdEventListener listener;

    private boolean registered;

    public AdReceiver(Context context, String uniqueId, AdEvent ad, AdEventListener listener) {
        this.context = context;
        this.uniqueId = uniqueId;
        this.ad = ad;
        this.listener = listener;
    }

    public void register() {
        if (registered) {
            return;
        }
        IntentFilter filter = new IntentFilter(AdActivity.ACTION_EVENT);
        // RECEIVER_NOT_EXPORTED exists from API 33 on, and older releases take the two-argument
        // form. Not exported fits events that AdActivity only sends within its own package.
        if (Build.VERSION.SDK_INT >= 33) {
            context.registerReceiver(this, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(this, filter);
        }
        registered = true;
    }

    public void unregister() {
        if (registered) {
            context.unregisterReceiver(this);
            registered = false;
        }
    }

    @Override
    public void onReceive(Context c, Intent intent) {
        // Every registered receiver sees every ad's events, so this id check is what routes them.
        // A null listener ignores everything.
        if (listener == null || !uniqueId.equals(intent.getStringExtra("unique_id"))) {
            return;
        }
        String event = intent.getStringExtra("event");
        if (AdActivity.SHOW.equals(event)) {
            listener.onAdShown(ad);
        } else if (AdActivity.CLICK.equals(event)) {
            listener.onAdClicked(ad);
        } else if (AdActivity.CLOSE.equals(event)) {
            // Any other event string falls through and is ignored.
            listener.onAdClosed(ad);
        }
    }
}
