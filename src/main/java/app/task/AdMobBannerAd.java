/*
 * Loads a single AdMob banner view shared across activities, as a single instance. The AdView is
 * built once, on the first accepted load, using that load's ad unit and a size chosen by
 * AdConfig.bannerStyle; each later load only builds a new request for the same view. Results
 * arrive through AdMobBannerListener, which sets the loaded flag that isAdReady returns. The host
 * places the view obtained from getView, and pause and resume are passed through to it.
 */
package app.task;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.obvadex.commons.ads.model.AdData;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import android.app.Activity;

public final class AdMobBannerAd extends AdAdapter {
    private static AdMobBannerAd sInstance = new AdMobBannerAd();
    private AdView adView;

    private AdMobBannerAd() {
    }

    public static AdMobBannerAd getInstance() {
        return sInstance;
    }

    @Override
    public void loadAd(AdData adData) {
        if (!this.loading || adData == null) {
            super.loadAd(adData);
            if (canLoad()) {
                // The view is created only once, so later loads keep the first ad unit id even if
                // adData names another.
                if (this.adView == null) {
                    this.adView = new AdView(AppContext.context);
                    this.adView.setAdListener(createAdListener());
                    this.adView.setAdUnitId(this.adData.adId);
                    // A bannerStyle of 0 gives the fixed BANNER size; any other value gives
                    // SMART_BANNER.
                    if (AdConfig.getInstance().bannerStyle == 0) {
                        this.adView.setAdSize(AdSize.BANNER);
                    } else {
                        this.adView.setAdSize(AdSize.SMART_BANNER);
                    }
                }
                AdRequest.Builder builder = new AdRequest.Builder();
                if (!TextUtils.isEmpty(AdSettingsHolder.testDeviceId)) {
                    builder.addTestDevice(AdSettingsHolder.testDeviceId);
                }
                // Extras are added as needed: child devices add the families flag, turning off
                // personalization adds npa=1, and a device that meets both conditions gets one
                // bundle holding both keys.
                Bundle bundle = null;
                if (DeviceUtil.isChildDevice()) {
                    if (bundle == null) {
                        bundle = new Bundle();
                    }
                    bundle.putBoolean("is_designed_for_families", true);
                }
                if (!AdSwitch.personalizedAds) {
                    if (bundle == null) {
                        bundle = new Bundle();
                    }
                    bundle.putString("npa", "1");
                }
                AdRequest request;
                if (bundle != null) {
                    // Child devices also tag the request for child-directed treatment.
                    builder.addNetworkExtrasBundle(AdMobAdapter.class, bundle);
                    if (DeviceUtil.isChildDevice()) {
                        builder.tagForChildDirectedTreatment(true);
                    }
                    request = builder.build();
                } else {
                    // Without extras the request is plain, apart from any test device added above.
                    request = builder.build();
                }
                // Only the load call is guarded here; a failure reports an error and moves on
                // through onLoadFailed.
                try {
                    this.listener.onAdStartLoad(this.adData);
                    this.adView.loadAd(request);
                } catch (Exception e) {
                    this.listener.onAdError(this.adData, "loadAd error!", e);
                    onLoadFailed();
                }
            }
        }
    }

    private AdListener createAdListener() {
        return new AdMobBannerListener(this);
    }

    @Override
    public void onDestroy(Activity activity) {
        // The view is not destroyed here, so it stays in place for the next load to reuse.
        super.onDestroy(activity);
    }

    @Override
    public void onPause(Activity activity) {
        super.onPause(activity);
        if (this.adView != null) {
            this.adView.pause();
        }
    }

    @Override
    public void onResume(Activity activity) {
        super.onResume(activity);
        if (this.adView != null) {
            this.adView.resume();
        }
    }

    @Override
    public boolean isAdReady() {
        // True from onAdLoaded until a failed load; closing the banner does not clear it.
        return this.loaded;
    }

    @Override
    public View getView() {
        return this.adView;
    }

    @Override
    public String getPlatformName() {
        return "admob";
    }
}
