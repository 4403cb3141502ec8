/*
 * Adapts AdColony native ad views to the shared AdAdapter contract as a single instance, keeping
 * one NativeAdHolder per activity, keyed by the current activity's hashCode. loadAd creates and
 * binds a holder the first time it sees an activity, then asks the SDK for a medium-rectangle
 * view. AdColonyNativeListener later stores that view and flips the shared loaded and loading
 * flags. show, isAdReady and the lifecycle callbacks look up the same key, so each acts only on
 * its activity's holder, and onDestroy tears that holder down and removes it.
 */
package app.task;

import android.app.Activity;
import android.widget.RelativeLayout;

import com.adcolony.sdk.AdColony;
import com.adcolony.sdk.AdColonyAdSize;
import com.adcolony.sdk.AdColonyNativeAdView;
import com.adcolony.sdk.AdColonyNativeAdViewListener;
import com.obvadex.commons.ads.model.AdData;

import java.util.HashMap;
import java.util.Map;

public final class AdColonyNativeAd extends AdAdapter {
    /**
     * Because of the hashCode key, a later loadAd in the same activity reuses the existing holder
     * with its first bound AdData and zone instead of rebinding the new AdData.
     */
    private Map<Integer, NativeAdHolder> nativeHolders = new HashMap<>();
    private static AdColonyNativeAd sInstance = new AdColonyNativeAd();

    /**
     * Per-activity state: the ad data, the zone id taken from it and the view the SDK delivers.
     * Its listener is created once and reused for every request from this holder.
     */
    class NativeAdHolder {
        // Enclosing ad, reached from AdColonyNativeListener
        final AdColonyNativeAd outer = AdColonyNativeAd.this;
        AdData adData;
        AdColonyNativeAdView nativeView;
        private String zoneId = "";
        AdColonyNativeAdViewListener listener = new AdColonyNativeListener(this);

        public void bindAdData(AdData adData) {
            this.adData = adData;
            // The zone id is the part after a single underscore, so "x_zoneA" gives "zoneA". Ids
            // with no underscore or with several underscores leave zoneId empty and skip SDK
            // setup.
            String[] adId = adData.adId.split("_");
            if (adId != null && adId.length == 2) {
                this.zoneId = adId[1];
                // SDK configuration is attempted only when a zone id was found and the shared flag
                // shows no earlier successful setup.
                if (!AdSettingsHolder.initialized) {
                    AdColonySdkInitializer.initSdk();
                }
            }
        }

        public void loadAd() {
            try {
                // The start event fires before the request, so a request that throws is still seen
                // as a start followed by onAdError.
                AdColonyNativeAd.this.listener.onAdStartLoad(this.adData);
                AdColony.requestNativeAdView(this.zoneId, this.listener, AdColonyAdSize.MEDIUM_RECTANGLE);
            } catch (Exception e) {
                AdColonyNativeAd.this.listener.onAdError(this.adData, "loadAd error!", e);
            }
        }

        public void showInView(String page) {
            // Does nothing until the SDK has delivered a view and a container exists. The page is
            // recorded on the ad data only when the view is actually placed.
            if (AdColonyNativeAd.this.container != null && this.nativeView != null) {
                this.adData.page = page;
                // The shared container is cleared first so this view becomes its only child, with
                // its height taken from the adapter's adHeight.
                AdColonyNativeAd.this.container.removeAllViews();
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-2, AdColonyNativeAd.this.adHeight);
                params.addRule(13);
                this.nativeView.setLayoutParams(params);
                AdColonyNativeAd.this.container.addView(this.nativeView);
                AdColonyNativeAd.this.container.setDescendantFocusability(393216);
            }
        }

        /**
         * Readiness is the adapter-wide loaded flag rather than this holder's view, so a fill in
         * one activity makes every existing holder report ready.
         */
        public boolean isReady() {
            return AdColonyNativeAd.this.loaded;
        }

        public void pauseView() {
            if (this.nativeView != null) {
                try {
                    this.nativeView.pause();
                } catch (Exception e) {
                    AdColonyNativeAd.this.listener.onAdError(this.adData, "pause", e);
                }
            }
        }

        public void resumeView() {
            if (this.nativeView != null) {
                try {
                    this.nativeView.resume();
                } catch (Exception e) {
                    AdColonyNativeAd.this.listener.onAdError(this.adData, "resume", e);
                }
            }
        }

        public void destroyView() {
            if (this.nativeView != null) {
                try {
                    this.nativeView.destroy();
                } catch (Exception e) {
                    AdColonyNativeAd.this.listener.onAdError(this.adData, "destroy", e);
                }
            }
        }
    }

    private AdColonyNativeAd() {
    }

    public static AdColonyNativeAd getInstance() {
        return sInstance;
    }

    @Override
    public void loadAd(AdData adData) {
        // A call made while a load is running is ignored unless adData is null. Otherwise
        // super.loadAd runs first, and canLoad decides whether a request goes out.
        if (!this.loading || adData == null) {
            super.loadAd(adData);
            if (canLoad()) {
                try {
                    // If ActivityHolder.activity is null this throws, and the catch reports an
                    // error and moves on through onLoadFailed.
                    int key = ActivityHolder.activity.hashCode();
                    if (!this.nativeHolders.containsKey(key)) {
                        NativeAdHolder holder = new NativeAdHolder();
                        holder.bindAdData(this.adData);
                        this.nativeHolders.put(key, holder);
                        this.listener.onAdInit(this.adData, this.adData.adId);
                    }
                    // This holds whether the holder was just created or already existed, so every
                    // accepted call sends a fresh request.
                    if (this.nativeHolders.containsKey(key)) {
                        this.nativeHolders.get(key).loadAd();
                    }
                } catch (Exception e) {
                    this.listener.onAdError(this.adData, "AdcolonyNative loadAd error!", e);
                    onLoadFailed();
                }
            }
        }
    }

    @Override
    public void show(final String viewId) {
        try {
            // The lookup uses the current activity, so a view loaded while another activity was
            // current is not shown here.
            int key = ActivityHolder.activity.hashCode();
            if (this.nativeHolders.containsKey(key)) {
                this.nativeHolders.get(key).showInView(viewId);
            }
        } catch (Exception e) {
            this.listener.onAdError(this.adData, "bindView error!", e);
        }
    }

    @Override
    public boolean isAdReady() {
        try {
            int key = ActivityHolder.activity.hashCode();
            if (this.nativeHolders.containsKey(key)) {
                return this.nativeHolders.get(key).isReady();
            }
        } catch (Exception e) {
            this.listener.onAdError(this.adData, "ready error!", e);
        }
        // Returns false when the current activity has no holder or when the lookup threw.
        return false;
    }

    @Override
    public void onPause(Activity activity) {
        super.onPause(activity);
        try {
            // Lifecycle calls key on the activity passed in rather than ActivityHolder, so only
            // that activity's view is paused.
            int key = activity.hashCode();
            if (this.nativeHolders.containsKey(key)) {
                this.nativeHolders.get(key).pauseView();
            }
        } catch (Exception e) {
            this.listener.onAdError(this.adData, "onPause error!", e);
        }
    }

    @Override
    public void onResume(Activity activity) {
        super.onResume(activity);
        try {
            int key = activity.hashCode();
            if (this.nativeHolders.containsKey(key)) {
                this.nativeHolders.get(key).resumeView();
            }
        } catch (Exception e) {
            this.listener.onAdError(this.adData, "onResume error!", e);
        }
    }

    @Override
    public void onDestroy(Activity activity) {
        super.onDestroy(activity);
        try {
            int key = activity.hashCode();
            if (this.nativeHolders.containsKey(key)) {
                this.nativeHolders.get(key).destroyView();
                // Removing the entry lets a later loadAd for an activity with the same hash create
                // and bind a new holder.
                this.nativeHolders.remove(Integer.valueOf(key));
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
