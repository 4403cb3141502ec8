/*
 * Follows a Tapjoy placement's request lifecycle for TapjoyVideoAd. A successful request with
 * content waits for onContentReady, which alone sets ready and reports the load. No content and
 * content-ready clear loading, while request failure reports no ad found and calls onLoadFailed.
 * Show and dismiss clear ready and report to the adapter's listener.
 */
package app.task;

import com.tapjoy.TJActionRequest;
import com.tapjoy.TJError;
import com.tapjoy.TJPlacement;
import com.tapjoy.TJPlacementListener;

class TapjoyPlacementListener implements TJPlacementListener {
    final TapjoyVideoAd tapjoyVideo;

    TapjoyPlacementListener(TapjoyVideoAd tapjoyVideo) {
        this.tapjoyVideo = tapjoyVideo;
    }

    @Override
    public void onRequestSuccess(TJPlacement p) {
        if (p.isContentAvailable()) {
            //success callback. but should listener onContentReady,or could cannot show.
            TaskLog.logDebug("TapjoyVideo has ad but not download finished!");

        } else {
            TaskLog.logDebug("TapjoyVideo has no ad!");
            // With no content nothing is reported; only loading is cleared, so a later loadAd is
            // not skipped.
            tapjoyVideo.loading = false;
        }
    }

    @Override
    public void onRequestFailure(TJPlacement p, TJError error) {
        TaskLog.logDebug("TapjoyVideo video onRequestFailure!");
        // Failure is reported as no ad found, and the error details are only logged.
        tapjoyVideo.listener.onAdNoFound(tapjoyVideo.adData);
        if (error != null) {
            TaskLog.logDebug("TapjoyVideo Code = " + error.code);
            TaskLog.logDebug("TapjoyVideo msg = " + error.message);
        }
        tapjoyVideo.onLoadFailed();
    }

    @Override
    public void onContentReady(TJPlacement p) {
        // loading is cleared even when content is not yet ready, and in that case no load result
        // is reported.
        tapjoyVideo.loading = false;
        if (p.isContentReady()) {
            tapjoyVideo.ready = true;
            TaskLog.logDebug("TapjoyVideo ad download finished!!");
            tapjoyVideo.listener.onAdLoadSucceeded(tapjoyVideo.adData, TapjoyVideoAd.getInstance());
        } else {
            TaskLog.logDebug("TapjoyVideo ad not download finished!!");
        }
    }

    @Override
    public void onContentShow(TJPlacement placement) {
        tapjoyVideo.ready = false;
        tapjoyVideo.listener.onAdShow(tapjoyVideo.adData);
    }

    @Override
    public void onContentDismiss(TJPlacement p) {
        tapjoyVideo.ready = false;
        tapjoyVideo.listener.onAdClosed(tapjoyVideo.adData);
    }

    /**
     * Purchase and reward requests are ignored here; rewards are reported by TapjoyVideoListener
     * on video completion.
     */
    @Override
    public void onPurchaseRequest(TJPlacement p, TJActionRequest request, String productId) {
    }

    @Override
    public void onRewardRequest(TJPlacement p, TJActionRequest request, String itemId, int quantity) {
    }
}
