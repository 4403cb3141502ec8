// Stand-in for Facebook analytics' AppEventsLogger (the SDK can't be had here): sends nothing, only
// records each call it was given in `calls`.
package com.facebook.appevents;

import android.app.Application;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AppEventsLogger {

    public static final List<String> calls = new CopyOnWriteArrayList<>();

    public static void activateApp(Application application) {
        calls.add("activateApp " + application);
    }
}
