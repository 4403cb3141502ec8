package app.task;

import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.obvadex.commons.ads.model.AdData;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

public final class FacebookBannerAd extends AdAdapter {
    private static FacebookBannerAd instance = new FacebookBannerAd();
    private AdView bannerView;

    private FacebookBannerAd() {
    }

    public static FacebookBannerAd getInstance() {
        return instance;
    }

    @Override
    public void loadAd(AdData adData) {
        if (!this.loading || adData == null) {
            super.loadAd(adData);
            if (Build.VERSION.SDK_INT >= 15) {
                if (canLoad()) {
                    try {
                        ViewGroup.LayoutParams layoutParams;
                        if (AdConfig.getInstance().bannerStyle == 0) {
                            this.bannerView = new AdView(AppContext.context, this.adData.adId, AdSize.BANNER_HEIGHT_50);
                            layoutParams = new ViewGroup.LayoutParams((int) (com.obvadex.commons.ads.common.AdSize.density * 320.0f), (int) (com.obvadex.commons.ads.common.AdSize.density * 50.0f));
                            this.bannerView.setLayoutParams(layoutParams);
                        } else if (com.obvadex.commons.ads.common.AdSize.adSize == com.obvadex.commons.ads.common.AdSize.SizeUnit.ADSIZE_UNIT_728) {
                            this.bannerView = new AdView(AppContext.context, this.adData.adId, AdSize.BANNER_HEIGHT_90);
                            layoutParams = new ViewGroup.LayoutParams(-1, (int) (com.obvadex.commons.ads.common.AdSize.density * 90.0f));
                            this.bannerView.setLayoutParams(layoutParams);
                        } else if (com.obvadex.commons.ads.common.AdSize.adSize == com.obvadex.commons.ads.common.AdSize.SizeUnit.ADSIZE_UNIT_468) {
                            this.bannerView = new AdView(AppContext.context, this.adData.adId, AdSize.BANNER_HEIGHT_50);
                            layoutParams = new ViewGroup.LayoutParams(-1, (int) (com.obvadex.commons.ads.common.AdSize.density * 60.0f));
                            this.bannerView.setLayoutParams(layoutParams);
                        } else {
                            this.bannerView = new AdView(AppContext.context, this.adData.adId, AdSize.BANNER_HEIGHT_50);
                            layoutParams = new ViewGroup.LayoutParams(-1, (int) (com.obvadex.commons.ads.common.AdSize.density * 50.0f));
                            this.bannerView.setLayoutParams(layoutParams);
                        }
                        this.bannerView.setGravity(80);
                        this.bannerView.setAdListener(createListener());
                        if (!TextUtils.isEmpty(AdSettingsHolder.testDeviceId)) {
                            AdSettings.addTestDevice(AdSettingsHolder.testDeviceId);
                        }
                        this.listener.onAdStartLoad(this.adData);
                        this.bannerView.loadAd();
                    } catch (Exception e) {
                        this.listener.onAdError(this.adData, "loadAd exception!", e);
                        onLoadFailed();
                    }
                }
            }
        }
    }

    private AdListener createListener() {
        return new FacebookBannerListener(this);
    }

    @Override
    public void onDestroy(Activity activity) {
        super.onDestroy(activity);
    }

    @Override
    public View getView() {
        return this.bannerView;
    }

    @Override
    public boolean isAdReady() {
        return this.loaded;
    }

    @Override
    public String getPlatformName() {
        return "facebook";
    }
}
