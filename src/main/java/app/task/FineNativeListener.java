/*
 * Forwards native view callbacks to the adapter's listener and keeps its flags. A load sets ready,
 * an error or a show clears it, and all three clear loading so the next loadAd builds a fresh
 * view.
 */
package app.task;

class FineNativeListener extends AdListener2 {
    final FineNativeAd adMob;

    FineNativeListener(FineNativeAd adMob) {
        this.adMob = adMob;
    }

    @Override
    public void onAdError(String error) {
        adMob.ready = false;
        adMob.loading = false;
        adMob.listener.onAdError(adMob.adBase, error, null);
    }

    @Override
    public void onAdLoaded() {
        adMob.ready = true;
        adMob.loading = false;
        adMob.listener.onAdLoadSucceeded(adMob.adBase,FineNativeAd.getInstance());

    }

    @Override
    public void onAdClicked() {
        adMob.listener.onAdClicked(adMob.adBase);
    }

    @Override
    public void onAdShow() {
        super.onAdShow();
        adMob.ready = false;
        adMob.loading = false;
    }


}
