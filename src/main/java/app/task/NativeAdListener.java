package app.task;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;

class NativeAdListener implements AdListener {
    final AdWrapper owner;

    NativeAdListener(AdWrapper adWrapper) {
        owner = adWrapper;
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
        owner.loading = false;
        owner.loaded = true;
        owner.listener.onAdLoadSucceeded(owner.adData, owner);
    }

    @Override
    public void onAdClicked(Ad ad) {
        owner.listener.onAdClicked(owner.adData);
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }
}
