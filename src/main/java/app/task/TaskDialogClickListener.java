/*
 * Click handler for a task dialog. When openTask is true it opens the task through
 * TaskStatusManager; either way it clears the manager's dialog state and dismisses the dialog.
 */
package app.task;

import android.app.Activity;
import android.app.Dialog;

class TaskDialogClickListener implements DialogClickListener {
    final TaskStatusManager owner;
    final Activity activity;
    final String pkgName;

    TaskDialogClickListener(final TaskStatusManager owner, Activity activity, String pkgName) {
        this.owner = owner;
        this.activity = activity;
        this.pkgName = pkgName;
    }

    @Override
    public void onClick(Dialog dialog, TaskBean task, boolean openTask) {
        try {
            if (openTask) {
                // Removes the dismiss listener before opening the task, so the dismiss() call
                // below does not also run the dialog's dismiss handling.
                dialog.setOnDismissListener(null);
                owner.openTask(activity, task, pkgName);
            }

            // Runs whether or not the task was opened, so the manager no longer treats this dialog
            // as showing.
            owner.clearDialogState();

            if (dialog != null) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
