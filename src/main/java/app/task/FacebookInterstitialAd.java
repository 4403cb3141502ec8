package app.task;

import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;

import com.obvadex.commons.ads.model.AdData;
import com.facebook.ads.AdSettings;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

public final class FacebookInterstitialAd extends AdAdapter {
    private static FacebookInterstitialAd instance = new FacebookInterstitialAd();
    private InterstitialAd interstitialAd;
    boolean ready;

    private FacebookInterstitialAd() {
    }

    public static FacebookInterstitialAd getInstance() {
        return instance;
    }

    @Override
    public void loadAd(AdData adData) {
        if (!this.loading || adData == null) {
            super.loadAd(adData);
            if (Build.VERSION.SDK_INT >= 15) {
                if (canLoad()) {
                    try {
                        if (!TextUtils.isEmpty(AdSettingsHolder.testDeviceId)) {
                            AdSettings.addTestDevice(AdSettingsHolder.testDeviceId);
                        }
                        this.listener.onAdInit(this.adData, this.adData.adId);
                        this.interstitialAd = new InterstitialAd(AppContext.context, this.adData.adId);
                        this.interstitialAd.setAdListener(createListener());
                        this.listener.onAdStartLoad(this.adData);
                        this.interstitialAd.loadAd();
                    } catch (Exception e) {
                        this.listener.onAdError(this.adData, "initAd error!", e);
                        onLoadFailed();
                    }
                }
            }
        }
    }

    @Override
    public boolean isAdReady() {
        return this.interstitialAd != null && this.ready;
    }

    @Override
    public String getPlatformName() {
        return "facebook";
    }

    @Override
    public void show(String page) {
        try {
            if (isAdReady()) {
                this.interstitialAd.show();
                if (this.adData != null) {
                    this.adData.page = page;
                }
            }
        } catch (Exception e) {
            this.ready = false;
            this.listener.onAdClosed(this.adData);
            this.listener.onAdError(this.adData, "showInterstitial error!", e);
        }
    }

    @Override
    public void onDestroy(Activity activity) {
        super.onDestroy(activity);
        try {
            if (this.interstitialAd != null) {
                this.interstitialAd.destroy();
            }
        } catch (Exception e) {
            this.listener.onAdError(this.adData, "destroy error!", e);
        }
    }

    private InterstitialAdListener createListener() {
        return new FacebookInterstitialListener(this);
    }
}
