/*
 * Turns AdColony interstitial callbacks for one VideoAdHolder into adapter state and listener
 * events. A fill clears loading, sets loaded and stores the interstitial before announcing
 * success. Open, click and close are forwarded, and close also clears loaded. A missed fill clears
 * loaded, reports no fill and calls onLoadFailed. None of these overrides call the SDK base
 * methods.
 */
package app.task;

import com.adcolony.sdk.AdColonyInterstitial;
import com.adcolony.sdk.AdColonyInterstitialListener;
import com.adcolony.sdk.AdColonyZone;

class AdColonyVideoListener extends AdColonyInterstitialListener {
    final AdColonyVideoAd.VideoAdHolder holder;

    AdColonyVideoListener(AdColonyVideoAd.VideoAdHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onRequestFilled(AdColonyInterstitial adColonyInterstitial) {
        this.holder.outer.loading = false;
        this.holder.outer.loaded = true;
        this.holder.interstitial = adColonyInterstitial;
        this.holder.outer.listener.onAdLoadSucceeded(this.holder.adData, AdColonyVideoAd.getInstance());
    }

    @Override
    public void onOpened(AdColonyInterstitial adColonyInterstitial) {
        this.holder.outer.listener.onAdShow(this.holder.adData);
    }

    @Override
    public void onClosed(AdColonyInterstitial adColonyInterstitial) {
        // Because close clears loaded, a video that has been shown must be reloaded before
        // isAdReady returns true again.
        this.holder.outer.loaded = false;
        this.holder.outer.listener.onAdClosed(this.holder.adData);
    }

    @Override
    public void onClicked(AdColonyInterstitial adColonyInterstitial) {
        this.holder.outer.listener.onAdClicked(this.holder.adData);
    }

    @Override
    public void onRequestNotFilled(AdColonyZone adColonyZone) {
        this.holder.outer.loaded = false;
        this.holder.outer.listener.onAdNoFound(this.holder.adData);
        this.holder.outer.onLoadFailed();
    }
}
