/*
 * Loads and shows reward videos through Mobvista, taking the placement id from adData.adId. loadAd
 * skips repeat loads and checks canLoad. It then builds the handler and registers a connectivity
 * receiver on the held activity before requesting a video. MobvistaVideoListener reports the
 * results and sets ready and loading, and onDestroy unregisters the receiver and drops the handler
 * so the next load builds them again.
 */
package app.task;

import android.app.Activity;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.obvadex.commons.ads.model.AdData;
import com.mobvista.msdk.MobVistaConstans;
import com.mobvista.msdk.out.MVRewardVideoHandler;
import com.mobvista.msdk.out.RewardVideoListener;
import com.mobvista.msdk.videocommon.download.NetStateOnReceive;

/**
 * Singleton wrapper around the Mobvista reward video handler; the handler and its network receiver
 * are created on the first successful load and reused until onDestroy.
 */
public class MobvistaVideo extends AdAdapter {

    private static MobvistaVideo INSTANCE = new MobvistaVideo();

    private MobvistaVideo() {
    }

    public static MobvistaVideo getInstance() {
        return INSTANCE;
    }

    /**
     * The third underscore-separated part of adData.adId; it keeps its earlier value when the id
     * is empty.
     */
    private String adPlacementId;


    private MVRewardVideoHandler rewardVideoHandler;
    private NetStateOnReceive netStateReceiver;


    @Override
    public void show(String page) {
        // Needs a handler built by loadAd. An empty AdSettingsHolder.unitId uses the two-argument
        // show with fixed arguments.
        adData.page = page;
        if (TextUtils.isEmpty(AdSettingsHolder.unitId)) {
            rewardVideoHandler.show("Virtual Item", "1");
        } else {
            rewardVideoHandler.show(AdSettingsHolder.unitId);
        }
    }


    @Override
    public void loadAd(AdData adData) {
        // A call is skipped while loading only when adData is given; loadAd(null) still reaches
        // the superclass.
        if (loading && adData != null) {
            return;
        }
        super.loadAd(adData);
        if (!canLoad()) {
            return;
        }
        if (!TextUtils.isEmpty(this.adData.adId)) {
            // For example, an id a_b_c gives placement id c; any part count other than three stops
            // the load with no callback.
            String[] ids = this.adData.adId.split("_");
            if (ids.length != 3) {
                return;
            }
            adPlacementId = ids[2];
        }
        try {
            // The handler is built only when missing, so later loads keep the placement id that
            // was current when it was built.
            if (rewardVideoHandler == null) {
                // The SDK flag is set before the handler is built.
                MobVistaConstans.IS_DOWANLOAD_FINSH_PLAY = true;
                rewardVideoHandler = new MVRewardVideoHandler(ActivityHolder.activity, adPlacementId);
                netStateReceiver = new NetStateOnReceive();
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
                // The receiver is registered on ActivityHolder.activity, the same activity
                // onDestroy unregisters it from.
                ActivityHolder.activity.registerReceiver(netStateReceiver, intentFilter);
                rewardVideoHandler.setRewardVideoListener(createListener());
            }
            rewardVideoHandler.load();
            // Start is reported only after load() returns; if building or loading throws, an error
            // is reported and onLoadFailed runs instead.
            listener.onAdStartLoad(this.adData);
        } catch (Exception e) {
            listener.onAdError(this.adData, "load Video error!", e);
            onLoadFailed();
        }
    }


    private RewardVideoListener createListener() {
        return new MobvistaVideoListener(this);
    }


    @Override
    public boolean isAdReady() {
        // Combines the flag from MobvistaVideoListener with the handler's own readiness, so it
        // needs a built handler.
        return ready && rewardVideoHandler.isReady();
    }

    @Override
    public String getPlatformName() {
        return "mobvista";
    }


    @Override
    public void onDestroy(Activity activity) {
        super.onDestroy(activity);

        try {
            // Unregistering a receiver that is not registered throws; the exception is only
            // logged, with type and page when adData exists.
            ActivityHolder.activity.unregisterReceiver(netStateReceiver);
        } catch (Exception e) {
            if (adData != null) {
                TaskLog.log("MobvistaVideo", "onDestroy", "mobvista", adData.type, adData.page, " mobvista unregisterReceiver!");
            } else {
                TaskLog.log("MobvistaVideo", "onDestroy", "mobvista", null, null, " mobvista unregisterReceiver!");
            }
        }
        // Clearing these makes the next loadAd build a new handler and register a new receiver.
        rewardVideoHandler = null;
        netStateReceiver = null;
        ready = false;
    }
}
