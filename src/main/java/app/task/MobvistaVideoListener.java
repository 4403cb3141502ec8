/*
 * Maps Mobvista reward video callbacks onto the adapter's listener, using the adapter's adData.
 * Load success sets ready and clears loading, and every other callback clears ready. All except
 * load failure also clear loading, while load failure reports no ad found and calls onLoadFailed.
 */
package app.task;

import com.mobvista.msdk.out.RewardVideoListener;

// Mobvista Video Listener
class MobvistaVideoListener implements RewardVideoListener {
    final MobvistaVideo mobvista;

    MobvistaVideoListener(MobvistaVideo mobvistaVideo) {
        this.mobvista = mobvistaVideo;
    }

    @Override
    public void onVideoLoadSuccess(String s) {
        mobvista.ready = true;
        mobvista.loading = false;
        mobvista.listener.onAdLoadSucceeded(mobvista.adData, MobvistaVideo.getInstance());
    }

    @Override
    public void onVideoLoadFail(String s) {
        mobvista.ready = false;
        // Failure is reported as no ad found rather than as an error.
        mobvista.listener.onAdNoFound(mobvista.adData);
        mobvista.onLoadFailed();
    }

    @Override
    public void onShowFail(String s) {
        mobvista.ready = false;
        mobvista.loading = false;
        mobvista.listener.onAdError(mobvista.adData, s, null);
    }

    @Override
    public void onAdShow() {
        mobvista.ready = false;
        mobvista.loading = false;
        mobvista.listener.onAdShow(mobvista.adData);
    }

    @Override
    public void onAdClose(boolean flag, String s, float v) {
        mobvista.ready = false;
        mobvista.loading = false;
        // Closing reports a reward after the close only when the completion flag is set.
        mobvista.listener.onAdClosed(mobvista.adData);
        if (flag) {
            mobvista.listener.onRewarded(mobvista.adData);
        }
    }

    @Override
    public void onVideoAdClicked(String s) {
        mobvista.ready = false;
        mobvista.loading = false;
        mobvista.listener.onAdClicked(mobvista.adData);
    }
}
