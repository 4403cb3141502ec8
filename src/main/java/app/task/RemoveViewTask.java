/*
 * Removes a native ad's view from its parent, if it still has one, then always tells the host's
 * listener that the view was removed.
 */
package app.task;

import android.view.ViewGroup;

class RemoveViewTask implements Runnable {

    final NativeAd host;

    RemoveViewTask(NativeAd nativeAd) {
        host = nativeAd;
    }

    @Override
    public void run() {
        ViewGroup viewGroup = (ViewGroup) host.adView.getParent();
        if (viewGroup != null) {
            viewGroup.removeView(host.adView);
        }
        host.listener.onViewRemoved(host, host.adView);
    }
}
