/*
 * Receives AdColony interstitial callbacks for one holder and turns them into state on the
 * enclosing interstitial ad and events on its shared listener. A fill stores the returned
 * interstitial and marks the ad loaded. A missed fill clears loaded, reports no fill and calls
 * onLoadFailed. Open, click and close are forwarded to the listener, and close also clears loaded,
 * so readiness stays false until the next fill.
 */
package app.task;

import com.adcolony.sdk.AdColonyInterstitial;
import com.adcolony.sdk.AdColonyInterstitialListener;
import com.adcolony.sdk.AdColonyZone;

class AdColonyInterstitialHandler extends AdColonyInterstitialListener {
    final AdColonyInterstitialAd.InterstitialAdHolder holder;

    AdColonyInterstitialHandler(AdColonyInterstitialAd.InterstitialAdHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onRequestFilled(AdColonyInterstitial adColonyInterstitial) {
        // The interstitial and both flags are set before the success event, so the listener
        // already sees a loaded state when it is called.
        this.holder.interstitial = adColonyInterstitial;
        this.holder.outer.loading = false;
        this.holder.outer.loaded = true;
        this.holder.outer.listener.onAdLoadSucceeded(this.holder.adData, AdColonyInterstitialAd.getInstance());
    }

    @Override
    public void onRequestNotFilled(AdColonyZone adColonyZone) {
        super.onRequestNotFilled(adColonyZone);
        this.holder.outer.loaded = false;
        this.holder.outer.listener.onAdNoFound(this.holder.adData);
        this.holder.outer.onLoadFailed();
    }

    @Override
    public void onOpened(AdColonyInterstitial ad) {
        super.onOpened(ad);
        this.holder.outer.listener.onAdShow(this.holder.adData);
    }

    @Override
    public void onClicked(AdColonyInterstitial ad) {
        super.onClicked(ad);
        this.holder.outer.listener.onAdClicked(this.holder.adData);
    }

    @Override
    public void onClosed(AdColonyInterstitial ad) {
        super.onClosed(ad);
        this.holder.outer.loaded = false;
        this.holder.outer.listener.onAdClosed(this.holder.adData);
    }
}
