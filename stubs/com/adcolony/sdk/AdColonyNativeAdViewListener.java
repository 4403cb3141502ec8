// Stand-in for the AdColony SDK's AdColonyNativeAdViewListener (the SDK can't be had here).
// Native view request and click events.
package com.adcolony.sdk;

public abstract class AdColonyNativeAdViewListener {
    public abstract void onRequestFilled(AdColonyNativeAdView ad);

    public void onRequestNotFilled(AdColonyZone zone) {
    }

    public void onClicked(AdColonyNativeAdView ad) {
    }
}
