package app.task;

import com.tapjoy.TJPlacement;
import com.tapjoy.TJPlacementVideoListener;

/**
 * Forwards video errors and completion; the start of a video has no effect.
 */
class TapjoyVideoListener implements TJPlacementVideoListener {
    final TapjoyVideoAd tapjoyVideo;

    TapjoyVideoListener(TapjoyVideoAd tapjoyVideo) {
        this.tapjoyVideo = tapjoyVideo;
    }

    @Override
    public void onVideoStart(TJPlacement place) {
        //session of user want to see video started.but not video end. this video don't reward.
    }

    @Override
    public void onVideoError(TJPlacement place, String msg) {
        tapjoyVideo.listener.onAdError(tapjoyVideo.adData, msg, null);
    }

    @Override
    public void onVideoComplete(TJPlacement place) {
        // Only a completed video is rewarded.
        tapjoyVideo.listener.onAdViewEnd(tapjoyVideo.adData);
        tapjoyVideo.listener.onRewarded(tapjoyVideo.adData);
    }
}
