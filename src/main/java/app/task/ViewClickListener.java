/*
 * Forwards any click on the view to the ad container's handleClick.
 */
package app.task;

import android.view.View;

class ViewClickListener implements View.OnClickListener {
    ViewClickListener(AdContainer container) {
        panel = container;
    }
    @Override
    public void onClick(View v) {
        panel.handleClick();
    }
    final AdContainer panel;
}
