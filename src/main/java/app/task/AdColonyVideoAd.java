/*
 * Adapts AdColony rewarded interstitial video to AdAdapter as a single instance, holding one
 * VideoAdHolder per activity, keyed by its hashCode. loadAd creates and binds a holder the first
 * time for an activity, registers the reward listener and requests an interstitial.
 * AdColonyVideoListener stores the result and sets the shared loaded flag, and
 * AdColonyRewardCallback reports rewards. show plays the current activity's stored interstitial,
 * and onDestroy destroys and removes that activity's holder.
 */
package app.task;

import android.app.Activity;

import com.adcolony.sdk.AdColony;
import com.adcolony.sdk.AdColonyInterstitial;
import com.adcolony.sdk.AdColonyInterstitialListener;
import com.adcolony.sdk.AdColonyRewardListener;
import com.obvadex.commons.ads.model.AdData;

import java.util.HashMap;
import java.util.Map;

public final class AdColonyVideoAd extends AdAdapter {
    /**
     * An existing holder keeps its first bound AdData and zone when later loads happen in the same
     * activity.
     */
    private Map<Integer, VideoAdHolder> videoHolders = new HashMap<>();
    private static AdColonyVideoAd sInstance = new AdColonyVideoAd();

    /**
     * Per-activity state. Both listeners are created once and point back here, so their callbacks
     * update this holder's interstitial and the adapter's flags.
     */
    class VideoAdHolder {
        // Enclosing ad, reached from AdColonyVideoListener and AdColonyRewardCallback
        final AdColonyVideoAd outer = AdColonyVideoAd.this;
        AdData adData;
        AdColonyInterstitial interstitial;
        AdColonyInterstitialListener interstitialListener = new AdColonyVideoListener(this);
        AdColonyRewardListener rewardListener = new AdColonyRewardCallback(this);
        private String zoneId = "";

        public void bindAdData(AdData adData) {
            this.adData = adData;
            // For example, "v_zoneA" yields "zoneA". Ids without exactly one underscore leave
            // zoneId empty and skip SDK setup.
            String[] adId = adData.adId.split("_");
            if (adId != null && adId.length == 2) {
                this.zoneId = adId[1];
                if (!AdSettingsHolder.initialized) {
                    AdColonySdkInitializer.initSdk();
                }
            }
        }

        /**
         * Unlike the native holder, this method has no try block: its exceptions reach the
         * adapter's loadAd, which reports them and calls onLoadFailed.
         */
        public void loadAd() {
            AdColonyVideoAd.this.listener.onAdStartLoad(this.adData);
            // The reward listener is set on the SDK as a whole on every load, so rewards go to the
            // holder that loaded most recently.
            AdColony.setRewardListener(this.rewardListener);
            AdColony.requestInterstitial(this.zoneId, this.interstitialListener);
        }

        public boolean isReady() {
            // This is the shared loaded flag, which close or a missed fill clears; it does not
            // check whether this holder has an interstitial.
            return AdColonyVideoAd.this.loaded;
        }

        public void showVideo(String page) {
            try {
                // Nothing plays until a fill has stored an interstitial.
                if (this.interstitial != null) {
                    this.adData.page = page;
                    this.interstitial.show();
                }
            } catch (Exception e) {
                AdColonyVideoAd.this.listener.onAdError(this.adData, "showVideo error!", e);
            }
        }

        public void destroyVideo() {
            try {
                if (this.interstitial != null) {
                    this.interstitial.destroy();
                }
            } catch (Exception e) {
                AdColonyVideoAd.this.listener.onAdError(this.adData, "destroyVideo error!", e);
            }
        }
    }

    private AdColonyVideoAd() {
    }

    public static AdColonyVideoAd getInstance() {
        return sInstance;
    }

    @Override
    public void loadAd(AdData adData) {
        // Loads run under the same gate as the other adapters: a call is skipped while a load is
        // running, unless adData is null.
        if (!this.loading || adData == null) {
            super.loadAd(adData);
            if (canLoad()) {
                try {
                    int key = ActivityHolder.activity.hashCode();
                    if (!this.videoHolders.containsKey(key)) {
                        VideoAdHolder holder = new VideoAdHolder();
                        holder.bindAdData(this.adData);
                        this.videoHolders.put(key, holder);
                        this.listener.onAdInit(this.adData, this.adData.adId);
                    }
                    if (this.videoHolders.containsKey(key)) {
                        this.videoHolders.get(key).loadAd();
                    }
                } catch (Exception e) {
                    this.listener.onAdError(this.adData, "AdColonyVideo loadAd error!", e);
                    onLoadFailed();
                }
            }
        }
    }

    @Override
    public boolean isAdReady() {
        try {
            int key = ActivityHolder.activity.hashCode();
            if (this.videoHolders.containsKey(key)) {
                return this.videoHolders.get(key).isReady();
            }
        } catch (Exception e) {
            this.listener.onAdError(this.adData, "ready error!", e);
        }
        // Returns false when the current activity has no holder or when the lookup threw.
        return false;
    }

    @Override
    public void show(final String viewId) {
        try {
            // The page is set on the adapter's AdData before the lookup. A null adData throws
            // here, and the catch reports it.
            this.adData.page = viewId;
            int key = ActivityHolder.activity.hashCode();
            if (this.videoHolders.containsKey(key)) {
                this.videoHolders.get(key).showVideo(viewId);
            }
        } catch (Exception e) {
            this.listener.onAdError(this.adData, "showVideo error!", e);
        }
    }

    @Override
    public void onDestroy(Activity activity) {
        super.onDestroy(activity);
        try {
            int key = activity.hashCode();
            if (this.videoHolders.containsKey(key)) {
                // The SDK interstitial is destroyed first; removing the entry afterwards lets the
                // next load in that activity build a new holder.
                this.videoHolders.get(key).destroyVideo();
                this.videoHolders.remove(Integer.valueOf(key));
            }
        } catch (Exception e) {
            this.listener.onAdError(this.adData, "onDestroy error!", e);
        }
    }

    @Override
    public String getPlatformName() {
        return "adcolony";
    }
}
