package app.task;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

class FacebookInterstitialListener implements InterstitialAdListener {
    final FacebookInterstitialAd owner;

    FacebookInterstitialListener(FacebookInterstitialAd facebookInterstitialAd) {
        owner = facebookInterstitialAd;
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        owner.ready = false;
        owner.listener.onAdClosed(owner.adData);
    }

    @Override
    public void onError(Ad ad, AdError error) {
        owner.ready = false;
        owner.listener.onAdNoFound(owner.adData);
        owner.listener.onAdError(owner.adData, String.valueOf(error.getErrorCode()), null);
        owner.onLoadFailed();
    }

    @Override
    public void onAdLoaded(Ad ad) {
        owner.ready = true;
        owner.loading = false;
        owner.listener.onAdLoadSucceeded(owner.adData, FacebookInterstitialAd.getInstance());
    }

    @Override
    public void onAdClicked(Ad ad) {
        owner.listener.onAdClicked(owner.adData);
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        owner.listener.onAdShow(owner.adData);
    }
}
