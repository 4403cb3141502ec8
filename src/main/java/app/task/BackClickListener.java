/*
 * Passes action bar back button clicks to the manager's handleBack, together with the activity and
 * its current web view.
 */
package app.task;

import android.view.View;

import com.obvadex.commons.task.ui.WebActivity;

class BackClickListener implements View.OnClickListener {
    BackClickListener(WebTaskManager manager, WebActivity webActivity) {
        this.manager = manager;
        activity = webActivity;
    }

    @Override
    public void onClick(View v) {
        TaskLog.debug("Task_WebActivityManager click actionbar back button");
        manager.handleBack(activity, activity.getWebView());
    }

    final WebActivity activity;

    final WebTaskManager manager;
}
