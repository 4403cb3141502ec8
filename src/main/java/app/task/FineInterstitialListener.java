/*
 * Relays each interstitial callback to the adapter's listener, tagged with the adapter's AdBase.
 * Only onAdShow changes adapter state, by clearing its loading flag; the loaded, error, close and
 * click callbacks just report.
 */
package app.task;

//InterstitialAd Listener
class FineInterstitialListener extends AdListener2 {
    final FineInterstitialAd adMob;

    FineInterstitialListener(FineInterstitialAd adMob) {
        this.adMob = adMob;
    }

    @Override
    public void onAdShow() {
        adMob.loading = false;
        adMob.listener.onAdShow(adMob.adBase);
    }

    @Override
    public void onAdClosed() {
        adMob.listener.onAdClosed(adMob.adBase);
    }

    @Override
    public void onAdError(String error) {
        adMob.listener.onAdError(adMob.adBase, error, null);
    }

    @Override
    public void onAdLoaded() {
        adMob.listener.onAdLoadSucceeded(adMob.adBase,FineInterstitialAd.getInstance());
    }

    @Override
    public void onAdClicked() {
        adMob.listener.onAdClicked(adMob.adBase);
    }


}
