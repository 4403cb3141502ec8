package app.task;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;

class FbInterstitialAdListener implements AdListener {
    final AdController owner;

    FbInterstitialAdListener(AdController adController) {
        owner = adController;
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
        owner.listener.onAdLoadSucceeded(owner.adData, owner);
    }

    @Override
    public void onAdClicked(Ad ad) {
        owner.listener.onAdClicked(owner.adData);
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        owner.loaded = false;
        owner.loading = false;
        owner.listener.onAdShow(owner.adData);
    }
}
