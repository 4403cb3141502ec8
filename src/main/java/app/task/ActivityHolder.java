/*
 * Static state only: nothing here sets the activity itself, so it stays null until
 * ActivityTracker's first onActivityCreated. The handler is bound to the main looper as soon as
 * the class loads.
 */
package app.task;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * The activity in front (kept up to date by ActivityTracker) and a handler on the main thread.
 */
public class ActivityHolder {

    public static Activity activity;

    public static final Handler handler = new Handler(Looper.getMainLooper());
}
