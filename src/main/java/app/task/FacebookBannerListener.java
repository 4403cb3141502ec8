package app.task;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;

class FacebookBannerListener implements AdListener {
    final FacebookBannerAd owner;

    FacebookBannerListener(FacebookBannerAd facebookBannerAd) {
        owner = facebookBannerAd;
    }

    @Override
    public void onError(Ad ad, AdError error) {
        owner.loaded = false;
        owner.listener.onAdNoFound(owner.adData);
        owner.listener.onAdError(owner.adData, String.valueOf(error.getErrorCode()), null);
        owner.onLoadFailed();
    }

    @Override
    public void onAdLoaded(Ad ad) {
        owner.loaded = true;
        owner.loading = false;
        owner.listener.onAdLoadSucceeded(owner.adData, FacebookBannerAd.getInstance());
    }

    @Override
    public void onAdClicked(Ad ad) {
        owner.listener.onAdClicked(owner.adData);
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }
}
