/*
 * Task listener given to TaskAgent for a native task view; it keeps the adapter, and its callbacks
 * have empty bodies.
 */
package app.task;

import com.obvadex.commons.task.TaskViewListener;

class NativeTaskListenerOne implements TaskViewListener {
    final FineNativeAd ad;

    NativeTaskListenerOne(FineNativeAd ad) {
        this.ad = ad;
    }

    @Override
    public void onShow() {
    }

    @Override
    public void onClose() {
    }
}
