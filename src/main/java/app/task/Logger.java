/*
 * Adds a verbose-level trace and an error shortcut that takes only a throwable to TaskLog's calls.
 */
package app.task;

import android.util.Log;

/**
 * The log of the statistics and app parts: TaskLog under another name, plus its two own calls.
 */
public class Logger extends TaskLog {

    public static void trace(String msg) {
        Log.v(TAG, msg);
    }

    public static void log(Throwable e) {
        error(e);
    }
}
