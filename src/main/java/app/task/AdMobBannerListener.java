/*
 * Relays AdMob banner events to the owning AdMobBannerAd. A successful load sets loaded and clears
 * loading before announcing success. A failed load clears loaded, reports the numeric error code
 * as the message, then calls onLoadFailed. Opening the ad is reported as a click, and closing is
 * forwarded.
 */
package app.task;

import com.google.android.gms.ads.AdListener;

class AdMobBannerListener extends AdListener {
    final AdMobBannerAd owner;

    AdMobBannerListener(AdMobBannerAd owner) {
        this.owner = owner;
    }

    @Override
    public void onAdOpened() {
        owner.listener.onAdClicked(owner.adData);
    }

    @Override
    public void onAdLoaded() {
        owner.loaded = true;
        owner.loading = false;
        owner.listener.onAdLoadSucceeded(owner.adData, AdMobBannerAd.getInstance());
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        owner.loaded = false;
        owner.listener.onAdError(owner.adData, String.valueOf(errorCode), null);
        owner.onLoadFailed();
    }

    @Override
    public void onAdClosed() {
        owner.listener.onAdClosed(owner.adData);
    }
}
