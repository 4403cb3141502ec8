// Stand-in for the Adjust SDK's Adjust (the SDK can't be had here): sends nothing, only records
// each call it was given in `calls`.
package com.adjust.sdk;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Adjust {

    public static final List<String> calls = new CopyOnWriteArrayList<>();

    public static void onCreate(AdjustConfig config) {
        calls.add("onCreate " + config.appToken + " " + config.environment);
    }

    public static void onResume() {
        calls.add("onResume");
    }

    public static void onPause() {
        calls.add("onPause");
    }

    public static void trackEvent(AdjustEvent event) {
        calls.add("trackEvent " + event.eventToken);
    }
}
