/*
 * Shows the recommendation page in AdActivity with the MORE view type. load checks the network
 * flag and isAvailable, registers a MoreAdReceiver keyed by a random unique id and reports loaded;
 * show starts AdActivity with that id and needs the Context saved by load. isAvailable needs both
 * stored MORE data and an existing file at AdDebug.moreDataPath. destroy unregisters the receiver
 * and clears it, so the next load registers a new one.
 */
package app.task;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.obvadex.commons.adboost.AdActivity;
import com.obvadex.commons.adboost.AdError;
import com.obvadex.commons.adboost.receiver.MoreAdReceiver;

import java.io.File;
import java.util.UUID;

/**
 * 推荐广告
 * 
 * 
 */
public class MoreAd implements AdEvent {
    private String uniqueId;

    private MoreAdReceiver receiver;

    private AdEventListener listener;

    private Context context;

    public MoreAd() {
        this.receiver = null;
        this.uniqueId = UUID.randomUUID().toString();
    }

    /**
     * 设置回调参数
     */
    public void setListener(AdEventListener listener) {
        this.listener = listener;
    }

    /**
     * 加载更多广告
     */
    public void load(Context context) {
        this.context = context;

        if (!AdSwitch.networkAvailable) {
            if (listener != null) {
                listener.onAdError(this, AdError.NETWORK_ERROR);
            }
            return;
        }

        // Reports NO_FILL when either the stored data or the file at moreDataPath is missing, and
        // the receiver is not registered in that case.
        if (!MoreAd.isAvailable()) {
            if (listener != null) {
                listener.onAdError(this, AdError.NO_FILL);
            }

            return;
        }

        // Reuses an existing receiver, so repeated loads only call register again.
        if (receiver == null) {
            receiver = new MoreAdReceiver(context, uniqueId, this, listener);
        }
        receiver.register();

        // 回调ready
        if (listener != null) {
            listener.onAdLoaded(this);
        }

    }

    /**
     * 展示更多广告
     */
    public void show() {
        // 展示广告
        Intent ad = new Intent(context, AdActivity.class);
        // show does not recheck availability; it opens the page whenever it is called.
        ad.putExtra("unique_id", uniqueId);
        ad.putExtra("view_type", AdActivity.ViewType.MORE);
        if (!(context instanceof Activity)) {
            ad.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(ad);
    }

    /**
     * 判断是否还有More数据
     */
    public static boolean isAvailable() {
        boolean hasMoreData = false;
        // Any exception, for example from the file check, is logged and treated as unavailable.
        try {
            if (AdDataStore.hasAdData(AdConstants.MORE, null)) {
                File moreFile = new File(AdDebug.moreDataPath);
                if (moreFile.exists()) {
                    hasMoreData = true;
                }
            }
        } catch (Exception e) {
            TaskLog.error("hasMore error", e);
        }

        return hasMoreData;
    }

    public void destroy() {
        if (receiver != null) {
            receiver.unregister();
            // Cleared so that a later load creates and registers a fresh receiver.
            receiver = null;
        }
    }
}
