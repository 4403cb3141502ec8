/*
 * Forwards banner view callbacks to the adapter's listener. Loaded and error both clear loading so
 * FineBannerAd accepts a new loadAd, but only loaded sets ready.
 */
package app.task;

class FineBannerListener extends AdListener2 {
    final FineBannerAd adMob;


    FineBannerListener(FineBannerAd adMob) {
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
        adMob.listener.onAdLoadSucceeded(adMob.adBase, FineBannerAd.getInstance());
    }

    @Override
    public void onAdClicked() {
        adMob.listener.onAdClicked(adMob.adBase);
    }
}
