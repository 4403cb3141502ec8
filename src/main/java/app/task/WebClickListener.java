/*
 * Sends each clicked popup item view, with its activity, to the manager's onPopupItemClick, which
 * acts on the item.
 */
package app.task;

import android.view.View;

import com.obvadex.commons.task.ui.WebActivity;

class WebClickListener implements View.OnClickListener {
    WebClickListener(WebTaskManager manager, WebActivity webActivity) {
        this.manager = manager;
        activity = webActivity;
    }

    @Override
    public void onClick(View v) {
        manager.onPopupItemClick(activity, v);
    }

    final WebActivity activity;

    final WebTaskManager manager;
}
