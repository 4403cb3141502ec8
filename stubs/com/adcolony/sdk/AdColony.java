// Stand-in for the AdColony SDK's AdColony (the SDK can't be had here).
// A request fills when its zone was given to configure, and is not filled otherwise; nothing contacts a network, and
// callbacks come later on the main Looper.
package com.adcolony.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class AdColony {
    private static final Handler handler = new Handler(Looper.getMainLooper());
    static Activity activity;
    static AdColonyRewardListener rewardListener;
    private static List<String> zones = Collections.emptyList();

    public static boolean configure(Activity activity, String appId, String... zoneIds) {
        AdColony.activity = activity;
        zones = Arrays.asList(zoneIds);
        return true;
    }

    // One listener for the whole SDK; every finished interstitial rewards it.
    public static boolean setRewardListener(AdColonyRewardListener listener) {
        rewardListener = listener;
        return true;
    }

    public static boolean requestInterstitial(final String zoneId, final AdColonyInterstitialListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Fill rests only on whether configure listed the zone, and the request returns
                // true even before configure; the real SDK asks its ad server, so a listed zone
                // can still go unfilled there.
                if (zones.contains(zoneId)) {
                    listener.onRequestFilled(new AdColonyInterstitial(listener));
                } else {
                    listener.onRequestNotFilled(new AdColonyZone());
                }
            }
        });
        return true;
    }

    public static boolean requestNativeAdView(final String zoneId, final AdColonyNativeAdViewListener listener,
                                              final AdColonyAdSize size) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (zones.contains(zoneId)) {
                    AdColonyNativeAdView view = new AdColonyNativeAdView(activity);
                    float density = activity.getResources().getDisplayMetrics().density;
                    view.setMinimumWidth((int) (size.width * density));
                    view.setMinimumHeight((int) (size.height * density));
                    view.listener = listener;
                    listener.onRequestFilled(view);
                } else {
                    listener.onRequestNotFilled(new AdColonyZone());
                }
            }
        });
        return true;
    }
}
