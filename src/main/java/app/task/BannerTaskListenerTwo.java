/*
 * Banner task listener passed to TaskAgent with the adapter; its show and close callbacks have
 * empty bodies.
 */
package app.task;

import com.obvadex.commons.task.TaskViewListener;

class BannerTaskListenerTwo implements TaskViewListener {
    final FineBannerAd ad;

    BannerTaskListenerTwo(FineBannerAd ad) {
        this.ad = ad;
    }

    @Override
    public void onShow() {
    }

    @Override
    public void onClose() {
    }
}
