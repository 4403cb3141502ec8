/*
 * Singleton Tapjoy video adapter. loadAd reads the app key and placement name from adData.adId. It
 * then either connects the SDK, whose TapjoyConnectListener calls requestVideo on success, or
 * requests directly when already connected. requestVideo builds one placement with placement and
 * video listeners and requests content. Those listeners set ready and report loads, shows and
 * rewards, and show plays content only when isAdReady.
 */
package app.task;

import android.text.TextUtils;

import com.obvadex.commons.ads.model.AdData;
import com.tapjoy.TJPlacement;
import com.tapjoy.TJPlacementVideoListener;
import com.tapjoy.Tapjoy;

import java.util.Hashtable;

public class TapjoyVideoAd extends AdAdapter {

    private static TapjoyVideoAd INSTANCE = new TapjoyVideoAd();

    private TapjoyVideoAd() {
    }

    public static TapjoyVideoAd getInstance() {
        return INSTANCE;
    }


    private TJPlacement placement;
    /**
     * Both start empty; initTapjoy does nothing until loadAd parses them from adData.adId.
     */
    String placementName = "";
    String appKey = "";


    @Override
    public void show(String page) {
        TaskLog.logDebug("TapjoyVideo showVideo");
        // The page is stored on adData before showing; when not ready nothing is shown or
        // reported.
        adData.page = page;
        try {
            if (isAdReady()) {
                placement.showContent();
            }
        } catch (Exception e) {
            listener.onAdError(adData, "show Video error!", e);
        }
    }


    @Override
    public void loadAd(AdData adData) {
        // This tests the adData stored by an earlier call, so a call with none stored is not
        // skipped while loading.
        if (loading && this.adData != null) {
            return;
        }
        super.loadAd(adData);

        if (!canLoad()) {
            TaskLog.logDebug("TapjoyVideo loadAd checkId error --");
            return;
        }

        if (!TextUtils.isEmpty(this.adData.adId)) {
            // For example, key||place gives appKey key and placementName place; fewer than two
            // parts keep the earlier values, and extra parts are ignored.
            String[] ids = this.adData.adId.split("\\|\\|");
            if (ids.length >= 2) {
                appKey = ids[0];
                placementName = ids[1];
            }
        } else {
            TaskLog.logDebug("TapjoyVideo adData.adId is empty --");
        }


        // When not connected, init is reported and the video request waits for the connect
        // callback.
        if (!Tapjoy.isConnected()) {
            initTapjoy();
            listener.onAdInit(this.adData, this.adData.adId);
        } else {
            requestVideo();
        }

    }


    public void initTapjoy() {

        TaskLog.logDebug("TapjoyVideo initAd --");

        // Without both values no connect is attempted and nothing is reported to the listener.
        if (!TextUtils.isEmpty(appKey)
                && !TextUtils.isEmpty(placementName)) {
            Tapjoy.setActivity(ActivityHolder.activity);

            Hashtable<String, String> connectFlags = new Hashtable<String, String>();
            // The SDK's logging option follows TaskLog's setting.
            if (TaskLog.isLogEnabled()) {
                connectFlags.put("TJC_OPTION_ENABLE_LOGGING", "true");
            } else {
                connectFlags.put("TJC_OPTION_ENABLE_LOGGING", "false");
            }
            Tapjoy.connect(ActivityHolder.activity, appKey, connectFlags, new TapjoyConnectListener(this));

        } else {

            TaskLog.logDebug("TapjoyVideo tapjoyAppKey or placementName is empty --");

        }
    }

    final void requestVideo() {
        // The placement is built once for the placementName current at that time; a later name
        // change does not rebuild it.
        if (placement == null) {
            try {
                TaskLog.logDebug("TapjoyVideo loadVideo - Tapjoy.getPlacement --");

                placement = Tapjoy.getPlacement(placementName, new TapjoyPlacementListener(this));
                placement.setVideoListener(createVideoListener());
            } catch (Exception e) {
                listener.onAdError(adData, "TapjoyVideo create videoPlacement error!", e);
                onLoadFailed();
                return;
            }

        }

        // Start is reported before each request; a request that throws reports an error and calls
        // onLoadFailed.
        listener.onAdStartLoad(adData);
        try {
            placement.requestContent();
        } catch (Exception e) {
            listener.onAdError(adData, "TapjoyVideo load ad Error!", e);
            onLoadFailed();
        }
    }

    private TJPlacementVideoListener createVideoListener() {
        return new TapjoyVideoListener(this);
    }


    @Override
    public boolean isAdReady() {
        // Ready counts only while a placement exists and the SDK is connected.
        return placement != null && Tapjoy.isConnected() ? ready : false;
    }

    @Override
    public String getPlatformName() {
        return "tapjoy";
    }
}
