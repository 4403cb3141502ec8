/*
 * Hands every broadcast this receiver gets, with its context and intent unchanged, to the single
 * TaskReceiverHandler instance.
 */
package app.task;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Manifest receiver for START_REFERRER (task notification tap) and PACKAGE_ADDED; the work is done
 * by TaskReceiverHandler.
 */
public class TaskReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        TaskReceiverHandler.getInstance().handleReceive(context, intent);
    }
}
