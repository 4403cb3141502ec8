/*
 * Runnable that holds the arguments for TaskStatusManager.createTaskDialog, so whoever runs it can
 * build the dialog later instead of at the point where it was created.
 */
package app.task;

import android.app.Activity;

import com.obvadex.commons.task.TaskViewListener;

class TaskShowRunnable implements Runnable {
    final TaskStatusManager owner;
    final Activity activity;
    final TaskBean task;
    final TaskViewListener listener;
    final String pkgName;
    final int position;

    TaskShowRunnable(final TaskStatusManager owner, final Activity activity, final TaskBean task, final TaskViewListener listener, final String pkgName, final int position) {
        this.owner = owner;
        this.activity = activity;
        this.task = task;
        this.listener = listener;
        this.pkgName = pkgName;
        this.position = position;
    }

    @Override
    public void run() {
        // All arguments were captured when the runnable was built, so the dialog uses those values
        // even if the caller's state has changed since.
        owner.createTaskDialog(activity, task, listener, pkgName, position);
    }
}
