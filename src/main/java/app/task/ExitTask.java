/*
 * When run, shows the singleton exit dialog with the given callback if the activity exists and is
 * not finishing. Otherwise it calls the callback's onExit directly. Any exception is logged rather
 * than thrown.
 */
package app.task;

import android.app.Activity;

public final class ExitTask implements Runnable {


    final Activity activity;
    final ExitAdListener callback;

    public ExitTask(Activity activity, ExitAdListener callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            if (activity != null && !activity.isFinishing()) {
                ExitDialog.getInstance().setExitListener(callback);
                ExitDialog.getInstance().show();
            } else {
                // With no live activity, the exit still completes through the callback when one is
                // given.
                if (callback != null) {
                    callback.onExit();
                }
            }
        } catch (Exception e) {
            TaskLog.logError("showExit error", e);
        }
    }

}
