// Stand-in for Umeng analytics' MobclickAgent (the SDK can't be had here): sends nothing, only
// records each call it was given in `calls`.
package com.umeng.analytics;

import android.content.Context;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class MobclickAgent {

    public static final List<String> calls = new CopyOnWriteArrayList<>();

    public static void setDebugMode(boolean debug) {
        calls.add("setDebugMode " + debug);
    }

    public static void onResume(Context context) {
        calls.add("onResume " + context);
    }

    public static void onPause(Context context) {
        calls.add("onPause " + context);
    }

    public static void onKillProcess(Context context) {
        calls.add("onKillProcess " + context);
    }
}
