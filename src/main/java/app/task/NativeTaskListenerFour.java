/*
 * Native task view listener that stores the native adapter; its show and close callbacks have
 * empty bodies.
 */
package app.task;

import com.obvadex.commons.task.TaskViewListener;

class NativeTaskListenerFour implements TaskViewListener {
    final FineNativeAd ad;

    NativeTaskListenerFour(FineNativeAd ad) {
        this.ad = ad;
    }

    @Override
    public void onShow() {
    }

    @Override
    public void onClose() {
    }
}
