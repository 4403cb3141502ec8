/*
 * Relays AdMob interstitial events to AdMobInterstitialAd, calling each base method first. A load
 * sets loaded and clears loading before announcing success. A failed load clears loaded, reports
 * the error code as the message and calls onLoadFailed. Opening is reported as a show and leaving
 * the application as a click. Closing clears loaded, so the ad must be reloaded before it is ready
 * again.
 */
package app.task;

import com.google.android.gms.ads.AdListener;

class AdMobInterstitialListener extends AdListener {
    final AdMobInterstitialAd owner;

    AdMobInterstitialListener(AdMobInterstitialAd owner) {
        this.owner = owner;
    }

    @Override
    public void onAdClosed() {
        super.onAdClosed();
        this.owner.loaded = false;
        this.owner.listener.onAdClosed(this.owner.adData);
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        super.onAdFailedToLoad(errorCode);
        this.owner.loaded = false;
        this.owner.listener.onAdError(this.owner.adData, String.valueOf(errorCode), null);
        this.owner.onLoadFailed();
    }

    @Override
    public void onAdLeftApplication() {
        super.onAdLeftApplication();
        this.owner.listener.onAdClicked(this.owner.adData);
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        this.owner.loaded = true;
        this.owner.loading = false;
        this.owner.listener.onAdLoadSucceeded(this.owner.adData, AdMobInterstitialAd.getInstance());
    }

    @Override
    public void onAdOpened() {
        super.onAdOpened();
        this.owner.listener.onAdShow(this.owner.adData);
    }
}
