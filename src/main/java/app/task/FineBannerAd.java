/*
 * Singleton banner adapter that builds one BannerAdView, sizes it from the configured banner style
 * and marks a load in flight until FineBannerListener reports loaded or error. getView chooses
 * what to display from the boost mode and split value that AdConfig resolves. The result is either
 * the own banner view or a TaskAgent task banner view. The loading flag and the inherited ready
 * flag are shared with the listener, and loadAd must run before getView for the banner view to
 * exist.
 */
package app.task;

import android.view.View;
import android.view.ViewGroup;

import com.obvadex.commons.adboost.BannerAdView;
import com.obvadex.commons.ads.model.AdBase;
import com.obvadex.commons.ads.model.AdData;
import com.obvadex.commons.task.TaskAgent;

public class FineBannerAd extends AdAdapter {

    private static FineBannerAd INSTANCE = new FineBannerAd();
    /**
     * Tags every report to the listener with this adapter's platform name and the banner type.
     */
    AdBase adBase = new AdBase(getPlatformName(), "banner");


    private BannerAdView bannerView;

    private FineBannerAd() {
    }

    public static FineBannerAd getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new FineBannerAd();
        }
        return INSTANCE;
    }


    /**
     * Set by loadAd and cleared only by FineBannerListener on loaded or error.
     */
    boolean loading;


    @Override
    public void loadAd(AdData adData) {
        // A call made while a load is in flight returns at once, so a load whose callback never
        // arrives keeps later calls from doing anything.
        if (loading) {
            return;
        }

        // The view is created once and reused; each load sets its listener, which starts the load.
        if (bannerView == null) {
            listener.onAdInit(adBase, "self");
            bannerView = new BannerAdView(AppContext.context);
        }

        // Style 0 gives the BANNER size and any other value FULL_WIDTH; the view's layout params
        // are reset to that size on every load.
        AdSize2 adSize;
        if (AdConfig.getInstance().bannerStyle == 0) {
            adSize = AdSize2.BANNER;
        } else {
            adSize = AdSize2.FULL_WIDTH;
        }
        bannerView.setLayoutParams(new ViewGroup.LayoutParams(adSize.getWidthPixels(AppContext.context),
                adSize.getHeightPixels(AppContext.context)));


        // The flag and the start report come before the listener is attached, since attaching it
        // starts the load.
        loading = true;
        listener.onAdStartLoad(adBase);
        bannerView.setAdListener(createListener());

    }

    private AdListener2 createListener() {
        return new FineBannerListener(this);
    }

    @Override
    public View getView() {
        // Taking the view clears ready, so isAdReady is false until the next successful load,
        // whichever view is returned.
        ready = false;

        if (bannerView != null) {
            bannerView.showAd();
        }
        // the boost mode decides whether the own banner or a task view comes first
        int boost = AdConfig.getInstance().resolveBoost("banner", null);

        // For boost -1, 3 and any unlisted value the result is bannerView whether or not
        // AdDataStore has an ad, because the fallback below returns it too.
        if (boost == -1) {
            if (AdDataStore.hasAd("banner", null)) {
                return bannerView;
            }
        } else if (boost == 1) {

            // With boost 1, split 1 prefers the own banner over a task view, and any other split
            // prefers the task view. The task view type is 2 for banner style 0 and 1 otherwise.
            int split = AdConfig.getInstance().resolveSplit("banner", null);

            if (split == 1) {
                if (AdDataStore.hasAd("banner", null)) {
                    return bannerView;
                } else {
                    if (TaskAgent.hasBannerTaskData()) {
                        if (AdConfig.getInstance().bannerStyle == 0) {
                            return TaskAgent.getTaskBannerView(2, new BannerTaskListenerOne(this));
                        } else {
                            return TaskAgent.getTaskBannerView(1, new BannerTaskListenerTwo(this));
                        }
                    }
                }
            } else {
                if (TaskAgent.hasBannerTaskData()) {
                    if (AdConfig.getInstance().bannerStyle == 0) {
                        return TaskAgent.getTaskBannerView(2, new BannerTaskListenerThree(this));
                    } else {
                        return TaskAgent.getTaskBannerView(1, new BannerTaskListenerFour(this));
                    }
                } else {
                    if (AdDataStore.hasAd("banner", null)) {
                        return bannerView;
                    }
                }
            }
        } else if (boost == 2) {
            // Boost 2 returns a task view when task data exists and otherwise falls through to
            // bannerView.
            if (TaskAgent.hasBannerTaskData()) {
                if (AdConfig.getInstance().bannerStyle == 0) {
                    return TaskAgent.getTaskBannerView(2, new BannerTaskListenerFive(this));
                } else {
                    return TaskAgent.getTaskBannerView(1, new BannerTaskListenerSix(this));
                }
            }
        } else if (boost == 3) {
            if (AdDataStore.hasAd("banner", null)) {
                return bannerView;
            }
        } else {
            if (AdDataStore.hasAd("banner", null)) {
                return bannerView;
            }
        }


        // Fallback when no branch returned; it is null if loadAd never ran.
        return bannerView;
    }


    @Override
    public boolean isAdReady() {
        // All three must hold: the flag set by FineBannerListener on load, a built view and the
        // view's own readiness.
        return ready && bannerView != null && bannerView.isReady();
    }

    @Override
    public String getPlatformName() {
        return "fine_adboost";
    }


}
