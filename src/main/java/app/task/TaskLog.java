/*
 * Sends every message to android.util.Log at debug, info, warn or error level, always under TAG.
 * The short and long aliases (debug, logDebug, i, e, logException, logError) only forward to the
 * level methods, so changing a level method changes all its aliases. isLogEnabled is separate from
 * the writers: nothing here checks it before writing, and it needs AppContext.context to be set.
 */
package app.task;

import android.content.pm.ApplicationInfo;
import android.util.Log;

/**
 * The SDK's log, written to android.util.Log under one tag.
 */
public class TaskLog {

    public static final String TAG = "TaskLog";

    /**
     * Verbose logging (e.g. of ad SDKs) is on while the host app is debuggable.
     */
    public static boolean isLogEnabled() {
        // Reads the debuggable flag of the app AppContext.context belongs to, so
        // AppContext.context must be set before the first call.
        return (AppContext.context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static void log(String msg) {
        // String.valueOf turns a null message into the text "null" before it reaches Log.
        Log.d(TAG, String.valueOf(msg));
    }

    public static void log(String source, String adType, String page, String msg) {
        // Example: ("feed", "native", "home", "shown") logs "feed [native][home] shown"; null
        // parts show as "null" through concatenation.
        Log.d(TAG, source + " [" + adType + "][" + page + "] " + msg);
    }

    public static void log(String tag, String action, String platform, String adType, String page, String msg) {
        Log.d(TAG, tag + " " + action + " [" + platform + "][" + adType + "][" + page + "] " + msg);
    }

    public static void debug(String msg) {
        log(msg);
    }

    public static void logDebug(String msg) {
        log(msg);
    }

    public static void i(String msg) {
        info(msg);
    }

    public static void info(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void warn(String msg) {
        Log.w(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        error(msg);
    }

    public static void error(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void error(Throwable e) {
        // The throwable's own text becomes the message, and the stack trace is passed along as the
        // third argument.
        Log.e(TAG, String.valueOf(e), e);
    }

    public static void error(String msg, Throwable e) {
        Log.e(TAG, msg, e);
    }

    public static void logException(Throwable e) {
        error(e);
    }

    public static void logError(Throwable e) {
        error(e);
    }

    public static void logError(String msg, Throwable e) {
        error(msg, e);
    }
}
