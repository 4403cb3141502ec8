// Stand-in for the Tapjoy SDK's Tapjoy (the SDK can't be had here).
// Connects when given an SDK key, and hands out placements; nothing contacts a network, and callbacks come later on the
// main Looper.
package com.tapjoy;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.Hashtable;

public class Tapjoy {
    static final Handler handler = new Handler(Looper.getMainLooper());
    static Activity activity;
    private static boolean connected;

    public static boolean isConnected() {
        return connected;
    }

    // The activity that placements show their content over.
    public static void setActivity(Activity activity) {
        Tapjoy.activity = activity;
    }

    public static boolean connect(Context context, final String sdkKey, Hashtable<String, ?> connectFlags,
                                  final TJConnectListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(sdkKey)) {
                    listener.onConnectFailure();
                } else {
                    connected = true;
                    listener.onConnectSuccess();
                }
            }
        });
        return true;
    }

    public static TJPlacement getPlacement(String placementName, TJPlacementListener listener) {
        return new TJPlacement(placementName, listener);
    }
}
