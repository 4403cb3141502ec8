/*
 * Base state that every ad-network adapter inherits. loadAd records the ad data and marks a load
 * in flight, canLoad stops loads without a network id, and onLoadFailed hands control to
 * AdDispatcher, which picks the next adapter. Readiness follows the loaded flag by default.
 * Subclasses override show, getView and the lifecycle hooks, which do nothing here.
 */
package app.task;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.obvadex.commons.ads.model.AdData;

/**
 * The one base of the ad-network adapters: their shared state and one vocabulary (load, readiness,
 * show, view, platform name); every adapter reports to the dispatcher.
 */
public abstract class AdAdapter {

    public AdDispatcher listener = AdDispatcher.instance;

    public AdData adData;

    public boolean loading;

    public boolean loaded;

    public boolean ready;

    /**
     * Parent view the host gives a native ad, and the ad's height in it.
     */
    public ViewGroup container;

    public int adHeight = ViewGroup.LayoutParams.WRAP_CONTENT;

    public void loadAd(AdData adData) {
        this.adData = adData;
        this.loading = true;
        // The type is filled from the dispatcher's chains only when the caller left it unset; an
        // adapter in no chain gets null.
        if (adData != null && adData.type == null) {
            adData.type = listener.typeOf(this);
        }
    }

    /**
     * A load needs the network's id; without one it ends here.
     */
    public boolean canLoad() {
        // This also clears loading, so subclasses that refuse a new load while one is in flight
        // can be loaded again.
        if (adData == null || TextUtils.isEmpty(adData.adId)) {
            loading = false;
            return false;
        }
        return true;
    }

    /**
     * A load ended without an ad: the dispatcher tries the next network.
     */
    public void onLoadFailed() {
        // loading is cleared before the dispatcher runs, because loadNext may call loadAd on
        // another adapter right away.
        loading = false;
        listener.loadNext(this);
    }

    public boolean isAdReady() {
        return loaded;
    }

    /**
     * The tag is ignored here, so readiness is the same for every tag unless a subclass overrides
     * this.
     */
    public boolean isInterstitialReady(String tag) {
        return isAdReady();
    }

    public void show(String page) {
    }

    public View getView() {
        return null;
    }

    public String getPlatformName() {
        return adData != null ? adData.platform : null;
    }

    public void onPause(Activity activity) {
    }

    public void onResume(Activity activity) {
    }

    public void onDestroy(Activity activity) {
    }
}
