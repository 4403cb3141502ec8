/*
 * Singleton sink for adapter events and for the fallback between networks. Each event method
 * records a DataAgent ad event under a fixed name; errors go to the log, and rewards and video
 * ends are only logged. When an adapter's load fails, loadNext walks that ad type's chain from the
 * next position. It loads the first adapter that AdConfig's weights and the presence of ad data
 * allow. The chains are rebuilt from the adapters' singletons on every call.
 */
package app.task;

import com.obvadex.commons.ads.model.AdBase;
import com.obvadex.commons.ads.model.AdData;
import com.obvadex.commons.data.DataAgent;

import java.util.Arrays;
import java.util.List;

/**
 * Where the network adapters report: records each event with DataAgent and, when a load ends
 * without an ad, loads the next adapter of that ad type that AdConfig's weights allow.
 */
public class AdDispatcher {

    public static final AdDispatcher instance = new AdDispatcher();

    /**
     * Indexes match the rows of chains(): row 0 is banner and row 3 is video.
     */
    private static final String[] TYPES = {"banner", "interstitial", "native", "video"};

    private AdDispatcher() {
    }

    /**
     * The adapters of each of TYPES in the order a failed load falls through; own ads (adboost) last.
     */
    private AdAdapter[][] chains() {
        // Row order must follow TYPES, because typeOf and loadNext turn a row index into a type
        // name.
        return new AdAdapter[][]{
                {AdMobBannerAd.getInstance(), FacebookBannerAd.getInstance(), FineBannerAd.getInstance()},
                {AdMobInterstitialAd.getInstance(), FacebookInterstitialAd.getInstance(),
                        AdColonyInterstitialAd.getInstance(), FineInterstitialAd.getInstance()},
                {AdColonyNativeAd.getInstance(), FineNativeAd.getInstance()},
                {AdColonyVideoAd.getInstance(), MobvistaVideo.getInstance(), TapjoyVideoAd.getInstance()}};
    }

    /**
     * The ad type (one of TYPES) whose chain holds the adapter; null for an adapter in none.
     */
    String typeOf(AdAdapter adapter) {
        AdAdapter[][] chains = chains();
        for (int c = 0; c < chains.length; c++) {
            // The first row containing the adapter decides its type.
            if (Arrays.asList(chains[c]).contains(adapter)) {
                return TYPES[c];
            }
        }
        return null;
    }

    /**
     * Loads the first adapter after the failed one whose side the type's weight ("adboost:network")
     * gives a share; a network also needs the ad data it was set up with.
     */
    void loadNext(AdAdapter failed) {
        AdAdapter[][] chains = chains();
        // The failed load's page goes into the weight check and into any own-ad data created
        // below.
        String page = failed.adData != null ? failed.adData.page : null;
        for (int c = 0; c < chains.length; c++) {
            List<AdAdapter> chain = Arrays.asList(chains[c]);
            if (!chain.contains(failed)) {
                continue;
            }
            // Only adapters after the failed one are tried, so the walk always moves forward.
            // After the last adapter in the row nothing is loaded.
            for (AdAdapter next : chain.subList(chain.indexOf(failed) + 1, chain.size())) {
                // An own ad is recognized by its platform name. The weight check then receives
                // false for the own side and true for a network.
                boolean own = "fine_adboost".equals(next.getPlatformName());
                if (AdConfig.getInstance().pickWeighted(TYPES[c], page, !own) != -1
                        && (own || next.adData != null)) {
                    if (next.adData == null) {
                        // an own ad the host never loaded: its data carries the failed load's page
                        next.adData = new AdData(next.getPlatformName(), null);
                        next.adData.page = page;
                    }
                    next.loadAd(next.adData);
                    // Only one fallback load starts per failure; if it fails too, its own
                    // onLoadFailed continues the walk from that point.
                    return;
                }
            }
        }
    }

    private void track(AdBase ad, String event) {
        // Events without an ad are dropped silently.
        if (ad == null) {
            return;
        }
        // For an AdBase that is not an AdData, the id and page are sent as null.
        AdData data = ad instanceof AdData ? (AdData) ad : null;
        DataAgent.trackAdEvent(ad.type, event, data != null ? data.adId : null,
                data != null ? data.page : null, ad.platform, null);
    }

    public void onAdInit(AdBase ad, String adId) {
        track(ad, "init");
    }

    public void onAdStartLoad(AdBase ad) {
        track(ad, "load");
    }

    public void onAdLoadSucceeded(AdBase ad, AdAdapter adapter) {
        track(ad, "fetched");
    }

    public void onAdNoFound(AdBase ad) {
        track(ad, "failed");
    }

    public void onAdError(AdBase ad, String msg, Throwable e) {
        TaskLog.error((ad != null ? ad.platform : null) + " " + msg, e);
    }

    public void onAdShow(AdBase ad) {
        track(ad, "show");
    }

    public void onAdClicked(AdBase ad) {
        track(ad, "click");
    }

    public void onAdClosed(AdBase ad) {
        track(ad, "close");
    }

    public void onRewarded(AdBase ad) {
        TaskLog.log("AdDispatcher", "onRewarded", ad.platform, ad.type, null, "rewarded");
    }

    public void onAdViewEnd(AdBase ad) {
        TaskLog.log("AdDispatcher", "onAdViewEnd", ad.platform, ad.type, null, "video ended");
    }
}
