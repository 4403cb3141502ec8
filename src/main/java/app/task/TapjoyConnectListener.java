/*
 * Receives the Tapjoy connect result. Success asks the adapter to request a video, and failure
 * reports an error to AdDispatcher.instance with a new tapjoy AdData instead of the adapter's own.
 */
package app.task;

import com.obvadex.commons.ads.model.AdData;
import com.tapjoy.TJConnectListener;

class TapjoyConnectListener implements TJConnectListener {
    final TapjoyVideoAd tapjoyVideo;

    TapjoyConnectListener(TapjoyVideoAd tapjoyVideo) {
        this.tapjoyVideo = tapjoyVideo;
    }

    @Override
    public void onConnectSuccess() {
        TaskLog.logDebug("TapjoyVideo onConnectSuccess --");
        //callback success we could request video.
        tapjoyVideo. requestVideo();
    }

    @Override
    public void onConnectFailure() {
        TaskLog.logDebug("TapjoyVideo onConnectFailure --");
        AdDispatcher.instance.onAdError(new AdData("tapjoy", "APP_KEY"), "tapjoy sdk connect fail!", null);
    }
}
