/*
 * Loads and shows an AdMob interstitial as a single instance. Every accepted loadAd builds a new
 * InterstitialAd with the current ad unit and a fresh AdMobInterstitialListener. It then sends a
 * request carrying family and non-personalized extras as the device and the consent switch
 * require. The listener sets loaded on success, which together with a non-null interstitial makes
 * isAdReady true, and show displays the current interstitial.
 */
package app.task;

import android.os.Bundle;
import android.text.TextUtils;

import com.obvadex.commons.ads.model.AdData;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public final class AdMobInterstitialAd extends AdAdapter {
    private static AdMobInterstitialAd sInstance = new AdMobInterstitialAd();
    private AdRequest adRequest;
    private InterstitialAd interstitial;
    private int requestCount = 0;

    private AdMobInterstitialAd() {
    }

    public static AdMobInterstitialAd getInstance() {
        return sInstance;
    }

    @Override
    public void loadAd(AdData adData) {
        if (!this.loading || adData == null) {
            super.loadAd(adData);
            if (canLoad()) {
                loadInterstitial();
            }
        }
    }

    private void loadInterstitial() {
        try {
            // Each load replaces the previous interstitial object, so show always uses the one
            // created most recently.
            this.interstitial = new InterstitialAd(AppContext.context);
            this.interstitial.setAdUnitId(this.adData.adId);
            this.interstitial.setAdListener(createAdListener());
            this.listener.onAdInit(this.adData, this.adData.adId);
        } catch (Exception e) {
            this.listener.onAdError(this.adData, "init error!", e);
            // On setup failure nothing is requested and the next network is tried.
            onLoadFailed();
            return;
        }
        try {
            AdRequest.Builder builder = new AdRequest.Builder();
            if (!TextUtils.isEmpty(AdSettingsHolder.testDeviceId)) {
                builder.addTestDevice(AdSettingsHolder.testDeviceId);
            }
            Bundle bundle = null;
            // Child devices get the families extra and child-directed tagging on the builder, and
            // are logged as family requests.
            if (DeviceUtil.isChildDevice()) {
                if (bundle == null) {
                    bundle = new Bundle();
                } else {
                    bundle = null;
                }
                Logger.log("AdMobInterstitial", "cacheAd", getPlatformName(), "interstitial", this.adData.page, "for family");
                bundle.putBoolean("is_designed_for_families", true);
                builder.tagForChildDirectedTreatment(true);
            }
            // Non-personalized ads add npa=1 to the same bundle, or to a new bundle if no child
            // extras were added.
            if (!AdSwitch.personalizedAds) {
                if (bundle == null) {
                    bundle = new Bundle();
                }
                bundle.putString("npa", "1");
            }
            // Any extras are attached as an AdMob network bundle; otherwise the plain request is
            // logged as not for families.
            if (bundle != null) {
                // Child-directed treatment is tagged above, for child devices only.
                this.adRequest = builder.addNetworkExtrasBundle(AdMobAdapter.class, bundle).build();
            } else {
                Logger.log("AdMobInterstitial", "cacheAd", getPlatformName(), "interstitial", this.adData.page, "no family");
                this.adRequest = builder.build();
            }
            // The start event fires just before the request. A throw here or while building the
            // request reports an error and calls onLoadFailed.
            this.listener.onAdStartLoad(this.adData);
            this.interstitial.loadAd(this.adRequest);
        } catch (Exception e2) {
            this.listener.onAdError(this.adData, "load add error!", e2);
            onLoadFailed();
        }
    }

    private AdListener createAdListener() {
        return new AdMobInterstitialListener(this);
    }

    @Override
    public boolean isAdReady() {
        // Both an existing interstitial object and the loaded flag set by the listener are
        // required.
        return this.interstitial != null && this.loaded;
    }

    @Override
    public String getPlatformName() {
        return "admob";
    }

    @Override
    public void show(final String viewId) {
        // Does nothing before the first load; the page is recorded only when adData exists.
        if (this.interstitial != null) {
            try {
                if (this.adData != null) {
                    this.adData.page = viewId;
                }
                this.interstitial.show();
            } catch (Exception e) {
                this.listener.onAdError(this.adData, "admob show interstitial error!", e);
            }
        }
    }
}
