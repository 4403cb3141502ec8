/*
 * Singleton native adapter that builds a fresh NativeAdView with a FineNativeListener on each load
 * that is not already in flight. On show it fills the inherited container with either that view or
 * a TaskAgent native task view. The choice follows the boost mode and split value AdConfig
 * resolves for the page. Each placement first clears the container and reports onAdShow with the
 * inherited adData. The ready and loading flags are set by FineNativeListener.
 */
package app.task;

import com.obvadex.commons.adboost.NativeAdView;
import com.obvadex.commons.ads.model.AdBase;
import com.obvadex.commons.ads.model.AdData;
import com.obvadex.commons.task.TaskAgent;

public class FineNativeAd extends AdAdapter {

    private static FineNativeAd INSTANCE = new FineNativeAd();
    AdBase adBase = new AdBase(getPlatformName(), "native");

    private FineNativeAd() {
    }

    public static FineNativeAd getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new FineNativeAd();
        }
        return INSTANCE;
    }


    /**
     * Set here when a load starts; FineNativeListener clears it on loaded, error or show.
     */
    boolean loading;


    private NativeAdView nativeView;

    @Override
    public void loadAd(AdData adData) {
        // The superclass load runs before the in-flight check, so it still runs for a call that is
        // skipped.
        super.loadAd(adData);
        if (loading) {
            return;
        }
        listener.onAdInit(adBase, "self");
        // Each load replaces nativeView, so a view already placed stays in the container until the
        // next show removes it.
        nativeView = new NativeAdView(AppContext.context);
        nativeView.setAdListener(createListener());

        loading = true;
        listener.onAdStartLoad(adBase);

    }

    private AdListener2 createListener() {
        return new FineNativeListener(this);
    }

    @Override
    public void show(String page) {
        // Nothing is shown without a container or a view from some earlier load; show does not
        // check ready.
        if (container == null || nativeView == null) {
            return;
        }
        // the boost mode decides whether the own native ad or a task view comes first
        int boost = AdConfig.getInstance().resolveBoost("native", page);

        // Boost -1 and unlisted values show only the own view, and only when AdDataStore has a
        // native ad for the page; otherwise the container is left as it was.
        if (boost == -1) {
            if (AdDataStore.hasAd("native", page)) {
                container.removeAllViews();
                listener.onAdShow(adData);
                container.addView(nativeView);
                nativeView.showAd();
            }
        } else if (boost == 1) {

            // Split 1 prefers the own view and falls back to a task view, while other splits do
            // the reverse.
            int split = AdConfig.getInstance().resolveSplit("native", page);

            if (split == 1) {
                if (AdDataStore.hasAd("native", page)) {
                    container.removeAllViews();
                    listener.onAdShow(adData);
                    container.addView(nativeView);
                    nativeView.showAd();
                } else {
                    if (TaskAgent.hasNativeTaskData()) {
                        container.removeAllViews();
                        listener.onAdShow(adData);
                        container.addView(TaskAgent.getTaskNativeView(new NativeTaskListenerOne(this)));
                    }
                }
            } else {
                if (TaskAgent.hasNativeTaskData()) {
                    container.removeAllViews();
                    listener.onAdShow(adData);
                    container.addView(TaskAgent.getTaskNativeView(new NativeTaskListenerTwo(this)));
                } else {
                    if (AdDataStore.hasAd("native", page)) {
                        container.removeAllViews();
                        listener.onAdShow(adData);
                        container.addView(nativeView);
                        nativeView.showAd();
                    }
                }
            }
        } else if (boost == 2) {
            // Boost 2 tries the task view first and boost 3 the own view first; each falls back to
            // the other.
            if (TaskAgent.hasNativeTaskData()) {
                container.removeAllViews();
                listener.onAdShow(adData);
                container.addView(TaskAgent.getTaskNativeView(new NativeTaskListenerThree(this)));
            } else {
                if (AdDataStore.hasAd("native", page)) {
                    container.removeAllViews();
                    listener.onAdShow(adData);
                    container.addView(nativeView);
                    nativeView.showAd();
                }
            }
        } else if (boost == 3) {
            if (AdDataStore.hasAd("native", page)) {
                container.removeAllViews();
                listener.onAdShow(adData);
                container.addView(nativeView);
                nativeView.showAd();
            } else {
                if (TaskAgent.hasNativeTaskData()) {
                    container.removeAllViews();
                    listener.onAdShow(adData);
                    container.addView(TaskAgent.getTaskNativeView(new NativeTaskListenerFour(this)));
                }
            }
        } else {
            if (AdDataStore.hasAd("native", page)) {
                container.removeAllViews();
                listener.onAdShow(adData);
                container.addView(nativeView);
                nativeView.showAd();
            }
        }

    }


    @Override
    public boolean isAdReady() {
        // True only between a successful load and the next error or show, as FineNativeListener
        // sets it.
        return ready;
    }

    @Override
    public String getPlatformName() {
        return "fine_adboost";
    }

}
