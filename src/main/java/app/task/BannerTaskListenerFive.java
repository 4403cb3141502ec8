/*
 * Banner task view listener that keeps a reference to the banner adapter; its show and close
 * callbacks have empty bodies.
 */
package app.task;

import com.obvadex.commons.task.TaskViewListener;

class BannerTaskListenerFive implements TaskViewListener {
    final FineBannerAd ad;

    BannerTaskListenerFive(FineBannerAd ad) {
        this.ad = ad;
    }

    @Override
    public void onShow() {
    }

    @Override
    public void onClose() {
    }
}
