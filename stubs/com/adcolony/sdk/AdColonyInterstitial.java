// Stand-in for the AdColony SDK's AdColonyInterstitial (the SDK can't be had here).
// A filled full-screen ad that shows a plain dialog with the network's name; closing it finishes the ad (reward, then
// close).
package com.adcolony.sdk;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

public class AdColonyInterstitial {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final AdColonyInterstitialListener listener;
    // Shown or destroyed: an interstitial plays once.
    private boolean spent;

    AdColonyInterstitial(AdColonyInterstitialListener listener) {
        this.listener = listener;
    }

    public boolean show() {
        if (spent) {
            return false;
        }
        spent = true;
        Dialog dialog = new Dialog(AdColony.activity);
        TextView text = new TextView(AdColony.activity);
        text.setText("AdColony");
        text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClicked(AdColonyInterstitial.this);
            }
        });
        dialog.setContentView(text);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                // Every dismissal rewards here, whatever the zone; the real SDK rewards only
                // completed views in zones set up for rewards.
                if (AdColony.rewardListener != null) {
                    AdColony.rewardListener.onReward(new AdColonyReward());
                }
                listener.onClosed(AdColonyInterstitial.this);
            }
        });
        dialog.show();
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onOpened(AdColonyInterstitial.this);
            }
        });
        return true;
    }

    public boolean destroy() {
        spent = true;
        return true;
    }
}
