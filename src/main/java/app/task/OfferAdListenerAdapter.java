package app.task;

import com.obvadex.commons.adboost.AdError;
import com.obvadex.commons.adboost.OfferAd;

public class OfferAdListenerAdapter extends AdEventListener {
    final OfferAd owner;

    public OfferAdListenerAdapter(OfferAd offerAd) {
        owner = offerAd;
    }

    @Override
    public void onAdClicked(AdEvent adEvent) {
        if (owner.adListener != null) {
            owner.adListener.onAdClicked();
        }
    }

    @Override
    public void onAdLoaded(AdEvent adEvent) {
        if (owner.adListener != null) {
            owner.adListener.onAdLoaded();
        }
    }

    @Override
    public void onAdError(AdEvent adEvent, AdError adError) {
        if (owner.adListener != null && adError != null) {
            owner.adListener.onAdError(adError.getErrorMessage());
        }
    }

    @Override
    public void onAdClosed(AdEvent adEvent) {
        owner.destroy();
        if (owner.adListener != null) {
            owner.adListener.onAdClosed();
        }
    }
}
