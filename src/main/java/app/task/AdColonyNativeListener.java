/*
 * Bridges AdColony native-view callbacks for one NativeAdHolder to the enclosing AdColonyNativeAd.
 * A fill stores the view and marks the ad loaded; a missed fill clears loaded, reports no fill and
 * calls onLoadFailed; clicks are forwarded. The stored view is the one that showInView and the
 * pause, resume and destroy calls act on.
 */
package app.task;

import com.adcolony.sdk.AdColonyNativeAdView;
import com.adcolony.sdk.AdColonyNativeAdViewListener;
import com.adcolony.sdk.AdColonyZone;

class AdColonyNativeListener extends AdColonyNativeAdViewListener {
    final AdColonyNativeAd.NativeAdHolder holder;

    AdColonyNativeListener(AdColonyNativeAd.NativeAdHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onRequestFilled(AdColonyNativeAdView adColonyNativeAdView) {
        this.holder.nativeView = adColonyNativeAdView;
        this.holder.outer.loaded = true;
        this.holder.outer.loading = false;
        this.holder.outer.listener.onAdLoadSucceeded(this.holder.adData, AdColonyNativeAd.getInstance());
    }

    @Override
    public void onRequestNotFilled(AdColonyZone adColonyZone) {
        super.onRequestNotFilled(adColonyZone);
        this.holder.outer.loaded = false;
        this.holder.outer.listener.onAdNoFound(this.holder.adData);
        this.holder.outer.onLoadFailed();
    }

    @Override
    public void onClicked(AdColonyNativeAdView ad) {
        super.onClicked(ad);
        this.holder.outer.listener.onAdClicked(this.holder.adData);
    }
}
