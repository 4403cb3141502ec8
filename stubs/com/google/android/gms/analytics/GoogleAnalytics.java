// Stand-in for Google Analytics' GoogleAnalytics (the SDK can't be had here): sends nothing, only
// records each call it was given in `calls`.
package com.google.android.gms.analytics;

import android.app.Activity;
import android.content.Context;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class GoogleAnalytics {

    public static final List<String> calls = new CopyOnWriteArrayList<>();

    private static final GoogleAnalytics INSTANCE = new GoogleAnalytics();

    public static GoogleAnalytics getInstance(Context context) {
        return INSTANCE;
    }

    public void reportActivityStart(Activity activity) {
        calls.add("reportActivityStart " + activity);
    }

    public void reportActivityStop(Activity activity) {
        calls.add("reportActivityStop " + activity);
    }
}
