/*
 * Banner task view listener holding the banner adapter it was made for; onShow and onClose have
 * empty bodies.
 */
package app.task;

import com.obvadex.commons.task.TaskViewListener;

class BannerTaskListenerFour implements TaskViewListener {
    final FineBannerAd ad;

    BannerTaskListenerFour(FineBannerAd ad) {
        this.ad = ad;
    }

    @Override
    public void onShow() {
    }

    @Override
    public void onClose() {
    }
}
