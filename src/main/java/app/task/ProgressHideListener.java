/*
 * Runs when the progress bar's hide animation ends. It resets the bar to 0, removes it from the
 * layout with GONE and clears the manager's progressComplete flag, so the next page load starts
 * from an empty bar.
 */
package app.task;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.widget.ProgressBar;

class ProgressHideListener extends AnimatorListenerAdapter {
    ProgressHideListener(WebTaskManager manager, ProgressBar progressBar) {
        super();
        this.manager = manager;
        this.progressBar = progressBar;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        progressBar.setProgress(0);
        progressBar.setVisibility(View.GONE );
        manager.progressComplete = false;
    }

    final ProgressBar progressBar;

    final WebTaskManager manager;
}
