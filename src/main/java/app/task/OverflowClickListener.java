/*
 * Opens the manager's overflow popup for the activity when the action bar overflow button is
 * clicked. It keeps the action bar so the popup can be anchored to it.
 */
package app.task;

import android.app.ActionBar;
import android.view.View;

import com.obvadex.commons.task.ui.WebActivity;

class OverflowClickListener implements View.OnClickListener {
    OverflowClickListener(WebTaskManager manager, WebActivity webActivity, ActionBar actionBar) {
        this.manager = manager;
        activity = webActivity;
        this.actionBar = actionBar;
    }

    @Override
    public void onClick(View v) {
        TaskLog.debug("Task_WebActivityManager click actionbar overflow button");
        manager.showMorePopup(activity, actionBar);
    }

    final WebActivity activity;

    final ActionBar actionBar;

    final WebTaskManager manager;
}
