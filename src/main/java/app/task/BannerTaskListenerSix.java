/*
 * Listener for a task banner view that stores the FineBannerAd; both of its callbacks have empty
 * bodies.
 */
package app.task;

import com.obvadex.commons.task.TaskViewListener;

class BannerTaskListenerSix implements TaskViewListener {
    final FineBannerAd ad;

    BannerTaskListenerSix(FineBannerAd ad) {
        this.ad = ad;
    }

    @Override
    public void onShow() {
    }

    @Override
    public void onClose() {
    }
}
