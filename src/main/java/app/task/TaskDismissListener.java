/*
 * Dismiss listener for a task dialog that clears TaskStatusManager's dialog state and logs the
 * close for the task. It does nothing while the owning activity is finishing.
 */
package app.task;

import android.app.Activity;
import android.content.DialogInterface;

class TaskDismissListener implements DialogInterface.OnDismissListener {
    final TaskStatusManager owner;
    final Activity activity;
    final TaskBean task;

    TaskDismissListener(final TaskStatusManager owner, Activity activity, TaskBean task) {
        this.owner = owner;
        this.activity = activity;
        this.task = task;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        try {
            // When the activity is finishing, the method returns early and the manager's dialog
            // state is left untouched.
            if (activity.isFinishing()) {
                return;
            }
            TaskLog.debug(TaskStatusManager.logTag + " remove task dialog,taskId:" +
                    task.getId());

            // Clearing the state here lets the manager show another dialog after the user
            // dismisses this one any way other than the click listener.
            owner.clearDialogState();

            TaskLog.debug(TaskStatusManager.logTag + " statistical dialog or interstitial close,taskId:" +
                    task.getId());
            // The dialog is already dismissing at this point. Any exception in this method is only
            // printed.
            if (dialog != null) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
