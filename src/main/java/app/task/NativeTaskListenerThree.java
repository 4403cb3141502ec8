/*
 * Holds the FineNativeAd for a native task view; onShow and onClose have empty bodies.
 */
package app.task;

import com.obvadex.commons.task.TaskViewListener;

class NativeTaskListenerThree implements TaskViewListener {
    final FineNativeAd ad;

    NativeTaskListenerThree(FineNativeAd ad) {
        this.ad = ad;
    }

    @Override
    public void onShow() {
    }

    @Override
    public void onClose() {
    }
}
