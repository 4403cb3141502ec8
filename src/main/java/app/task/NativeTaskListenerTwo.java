/*
 * Native task listener passed with the adapter to TaskAgent; its show and close callbacks have
 * empty bodies.
 */
package app.task;

import com.obvadex.commons.task.TaskViewListener;

class NativeTaskListenerTwo implements TaskViewListener {
    final FineNativeAd ad;

    NativeTaskListenerTwo(FineNativeAd ad) {
        this.ad = ad;
    }

    @Override
    public void onShow() {
    }

    @Override
    public void onClose() {
    }
}
