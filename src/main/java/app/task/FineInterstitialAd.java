/*
 * Singleton interstitial adapter that builds one InterstitialAd with a FineInterstitialListener on
 * first load. Readiness checks go to InterstitialAd's static hasInterstitial, and show runs
 * through InterstitialShowTask on a new thread.
 */
package app.task;

import com.obvadex.commons.adboost.InterstitialAd;
import com.obvadex.commons.ads.model.AdBase;
import com.obvadex.commons.ads.model.AdData;

public class FineInterstitialAd extends AdAdapter {

    private static FineInterstitialAd INSTANCE = new FineInterstitialAd();
    AdBase adBase = new AdBase(getPlatformName(), "interstitial");

    private FineInterstitialAd() {
    }

    public static FineInterstitialAd getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new FineInterstitialAd();
        }
        return INSTANCE;
    }


    boolean loading;

    InterstitialAd interstitial;

    @Override
    public void loadAd(AdData adData) {
        // Init and listener setup happen once; later calls only report onAdStartLoad again.
        if (interstitial == null) {
            listener.onAdInit(adBase, "self");
            interstitial = new InterstitialAd();
            interstitial.setAdListener(createListener());
        }
        listener.onAdStartLoad(adBase);

    }

    private AdListener2 createListener() {
        return new FineInterstitialListener(this);
    }

    @Override
    public void show(String page) {
        if (interstitial != null) {
            // show returns before the interstitial's own show call runs on the new thread; nothing
            // happens before loadAd has built the ad.
            new Thread(new InterstitialShowTask(this, page)).start();
        }
    }

    @Override
    public boolean isAdReady() {
        // A readiness check builds the ad on first use, passing null adData.
        if (interstitial == null) {
            loadAd(null);
        }
        return InterstitialAd.hasInterstitial(null);
    }


    @Override
    public boolean isInterstitialReady(String tag) {
        if (interstitial == null) {
            loadAd(null);
        }
        return InterstitialAd.hasInterstitial(tag);
    }

    @Override
    public String getPlatformName() {
        return "fine_adboost";
    }

}
