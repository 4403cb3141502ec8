/*
 * Closes the given AdContainer whenever the view it is attached to is clicked.
 */
package app.task;

import android.view.View;

class TaskClickListener implements View.OnClickListener {
    final AdContainer container;

    TaskClickListener(AdContainer container) {
        this.container = container;
    }

    @Override
    public void onClick(View v) {
        container.close();
    }
}
