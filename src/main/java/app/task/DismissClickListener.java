/*
 * Click listener that calls close() on its AdContainer when the view it is attached to is tapped.
 */
package app.task;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final AdContainer owner;

    DismissClickListener(final AdContainer owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.close();
    }
}
