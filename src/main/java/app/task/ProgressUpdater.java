/*
 * Moves the progress bar from its starting value to 100 in step with the animation's fraction.
 */
package app.task;

import android.animation.ValueAnimator;
import android.widget.ProgressBar;

class ProgressUpdater implements ValueAnimator.AnimatorUpdateListener {
    ProgressUpdater(WebTaskManager manager, int startProgress, ProgressBar progressBar) {
        this.manager = manager;
        this.startProgress = startProgress;
        this.progressBar = progressBar;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float value = animation.getAnimatedFraction();
        // Only the remaining distance is scaled. For example, a start of 40 and a fraction of 0.5
        // give 60 × 0.5 + 40 = 70, and a fraction of 1 gives 100.
        int count = 100 - startProgress;
        count = (int) (count * value + startProgress);
        progressBar.setProgress(count);
    }

    final int startProgress;

    final ProgressBar progressBar;

    final WebTaskManager manager;
}
