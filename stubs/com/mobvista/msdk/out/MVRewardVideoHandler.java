// Stand-in for the Mobvista SDK's MVRewardVideoHandler (the SDK can't be had here).
// A load fills when the handler has a unit id and fails with no fill when it has none; the video is a plain dialog with
// the network's name, and closing it completes the view and gives the reward. Nothing contacts a network, and callbacks
// come later on the main Looper.
package com.mobvista.msdk.out;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

public class MVRewardVideoHandler {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Activity activity;
    private final String unitId;
    private RewardVideoListener listener;
    private boolean ready;

    public MVRewardVideoHandler(Activity activity, String unitId) {
        this.activity = activity;
        this.unitId = unitId;
    }

    public void setRewardVideoListener(RewardVideoListener listener) {
        this.listener = listener;
    }

    public void load() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(unitId)) {
                    listener.onVideoLoadFail("no fill");
                    return;
                }
                ready = true;
                listener.onVideoLoadSuccess(unitId);
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    // The reward id names the reward; one of it is given.
    public void show(String rewardId) {
        show(rewardId, "1");
    }

    public void show(final String rewardName, final String rewardAmount) {
        if (!ready) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onShowFail("video not ready");
                }
            });
            return;
        }
        // A loaded video plays once.
        ready = false;
        Dialog dialog = new Dialog(activity);
        TextView text = new TextView(activity);
        text.setText("Mobvista");
        text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onVideoAdClicked(unitId);
            }
        });
        dialog.setContentView(text);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                listener.onAdClose(true, rewardName, Float.parseFloat(rewardAmount));
            }
        });
        dialog.show();
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdShow();
            }
        });
    }
}
