/*
 * One shared instance builds a fresh confirm dialog on each show call and passes the button choice
 * to whichever listener was set last.
 */
package app.task;

import android.app.AlertDialog;

/**
 * The dialog that asks before the app exits, on the activity in front.
 */
public class ExitDialog {

    private static final ExitDialog instance = new ExitDialog();

    /**
     * One slot: a new setExitListener call replaces the old listener, and with none set both
     * buttons only close the dialog.
     */
    private ExitAdListener listener;

    public static ExitDialog getInstance() {
        return instance;
    }

    public void setExitListener(ExitAdListener listener) {
        this.listener = listener;
    }

    public void show() {
        new AlertDialog.Builder(ActivityHolder.activity)
                .setMessage("Exit?")
                .setPositiveButton("Exit", (dialog, which) -> {
                    if (listener != null) {
                        listener.onExit();
                    }
                })
                .setNegativeButton("No", (dialog, which) -> {
                    if (listener != null) {
                        listener.onNo();
                    }
                })
                .show();
    }
}
