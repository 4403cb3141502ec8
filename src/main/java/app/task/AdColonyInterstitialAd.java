/*
 * Singleton AdColony interstitial adapter with one holder per activity, keyed by the front
 * activity's hashCode from ActivityHolder. A load creates the holder on first use for that
 * activity, takes the zone from the ad id and requests an interstitial through the holder's
 * listener. Readiness and show look up the same key, so they refer to whatever activity is in
 * front when they are called. onDestroy drops and destroys the dying activity's holder.
 */
package app.task;

import android.app.Activity;

import com.adcolony.sdk.AdColony;
import com.adcolony.sdk.AdColonyInterstitial;
import com.adcolony.sdk.AdColonyInterstitialListener;
import com.obvadex.commons.ads.model.AdData;

import java.util.HashMap;
import java.util.Map;

/**
 * Shared AdColony interstitial with one holder per activity, keyed by the activity's hashCode (as
 * AdColonyVideoAd, without the reward).
 */
public final class AdColonyInterstitialAd extends AdAdapter {
    /**
     * Entries are only removed in onDestroy, one per destroyed activity.
     */
    private Map<Integer, InterstitialAdHolder> holders = new HashMap<>();
    private static AdColonyInterstitialAd sInstance = new AdColonyInterstitialAd();

    class InterstitialAdHolder {
        // Enclosing ad, reached from AdColonyInterstitialHandler
        final AdColonyInterstitialAd outer = AdColonyInterstitialAd.this;
        AdData adData;
        AdColonyInterstitial interstitial;
        AdColonyInterstitialListener interstitialListener = new AdColonyInterstitialHandler(this);
        /**
         * Keeps its initial value when the ad id does not split into exactly two parts.
         */
        private String zoneId = "";

        void bindAdData(AdData adData) {
            this.adData = adData;
            // The adId is "x_zone": the zone is the second part.
            String[] adId = adData.adId.split("_");
            // Example: an id with one underscore gives two parts and the second becomes the zone.
            // An id with none or with two underscores leaves the zone unset and also skips the SDK
            // init.
            if (adId.length == 2) {
                this.zoneId = adId[1];
                // AdColony is started lazily by the first holder that gets a zone, unless the host
                // already marked it initialized.
                if (!AdSettingsHolder.initialized) {
                    AdColonySdkInitializer.initSdk();
                }
            }
        }
    }

    private AdColonyInterstitialAd() {
    }

    public static AdColonyInterstitialAd getInstance() {
        return sInstance;
    }

    @Override
    public void loadAd(AdData adData) {
        // A new load starts only when none is in flight; a null adData always passes and then
        // stops in canLoad.
        if (!this.loading || adData == null) {
            super.loadAd(adData);
            if (canLoad()) {
                try {
                    // A null front activity throws here; the catch reports it and turns it into a
                    // failed load, which falls through to the next network.
                    int key = ActivityHolder.activity.hashCode();
                    InterstitialAdHolder holder = this.holders.get(key);
                    if (holder == null) {
                        holder = new InterstitialAdHolder();
                        holder.bindAdData(this.adData);
                        this.holders.put(key, holder);
                        // Init is reported once per activity, when its holder is made, and the
                        // holder keeps the ad data of that first load.
                        this.listener.onAdInit(this.adData, this.adData.adId);
                    }
                    this.listener.onAdStartLoad(holder.adData);
                    AdColony.requestInterstitial(holder.zoneId, holder.interstitialListener);
                } catch (Exception e) {
                    this.listener.onAdError(this.adData, "AdColonyInterstitial loadAd error!", e);
                    onLoadFailed();
                }
            }
        }
    }

    @Override
    public boolean isAdReady() {
        try {
            InterstitialAdHolder holder = this.holders.get(ActivityHolder.activity.hashCode());
            // Needs both an interstitial stored in this activity's holder and the adapter-wide
            // loaded flag, which all activities share.
            return holder != null && holder.interstitial != null && this.loaded;
        } catch (Exception e) {
            this.listener.onAdError(this.adData, "ready error!", e);
        }
        return false;
    }

    @Override
    public void show(String page) {
        try {
            InterstitialAdHolder holder = this.holders.get(ActivityHolder.activity.hashCode());
            if (holder != null && holder.interstitial != null) {
                // The page is written onto the holder's ad data before showing, so later events
                // that report this ad data carry the page it was shown on.
                holder.adData.page = page;
                holder.interstitial.show();
            }
        } catch (Exception e) {
            this.listener.onAdError(this.adData, "showInterstitial error!", e);
        }
    }

    @Override
    public void onDestroy(Activity activity) {
        super.onDestroy(activity);
        // Uses the dying activity rather than the front one, so the right holder is removed even
        // when another activity is in front.
        InterstitialAdHolder holder = this.holders.remove(activity.hashCode());
        if (holder != null && holder.interstitial != null) {
            holder.interstitial.destroy();
        }
    }

    @Override
    public String getPlatformName() {
        // A fixed name rather than adData's platform, so the dispatcher's fallback treats this
        // adapter as a network, not as an own ad.
        return "adcolony";
    }
}
