/*
 * Loads and shows offer ads. load checks network and offer availability, registers a broadcast
 * receiver keyed by a random unique id, then reports loaded. The show methods start the ad
 * activity carrying that same id so its events reach this loader's receiver, and release
 * unregisters the receiver.
 */
package app.task;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.obvadex.commons.adboost.AdActivity;
import com.obvadex.commons.adboost.AdError;
import com.obvadex.commons.adboost.model.SelfAdData;
import com.obvadex.commons.adboost.receiver.OfferAdReceiver;

import java.io.File;
import java.util.List;
import java.util.UUID;

public class OfferAdLoader implements AdEvent {

    private AdEventListener listener;
    private Context         context;
    /**
     * Generated once per loader and sent with every intent, so the activity's events can be
     * matched to this instance's receiver.
     */
    private String          uniqueId     = UUID.randomUUID().toString();
    private OfferAdReceiver offerReceiver = null;

    public void setListener(AdEventListener listener) {
        this.listener = listener;
    }

    /**
     * The context is stored before any check and later used by showOffer and showOfferDetail, so
     * load must run before either of them.
     */
    public void load(Context context) {
        this.context = context;

        if (!AdSwitch.networkAvailable) {
            if (listener != null) {
                listener.onAdError(this, AdError.NETWORK_ERROR);
            }
            return;
        }

        // check if offer data exist
        if (!hasOffer(0)) {
            if (listener != null) {
                listener.onAdError(this, AdError.NO_FILL);
            }
            return;
        }

        // The receiver is created once and reused across repeated loads until release clears it.
        if (offerReceiver == null) {
            offerReceiver = new OfferAdReceiver(context, uniqueId, this, listener);
        }
        offerReceiver.register();

        if (listener != null) {
            listener.onAdLoaded(this);
        }
    }

    public void showOffer(int adTaskType) {
        Intent intent = new Intent(this.context, AdActivity.class);
        intent.putExtra("unique_id", this.uniqueId);
        intent.putExtra("view_type", AdActivity.ViewType.OFFER);
        intent.putExtra("ad_task_type", adTaskType);
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, or
        // Android refuses to launch it.
        if (!(this.context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        this.context.startActivity(intent);
    }

    public void showOfferDetail(int adTaskType) {
        Intent intent = new Intent(this.context, AdActivity.class);
        intent.putExtra("unique_id", this.uniqueId);
        intent.putExtra("view_type", AdActivity.ViewType.OFFER_DETAIL);
        intent.putExtra("ad_task_type", adTaskType);
        if (!(this.context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        this.context.startActivity(intent);
    }

    /**
     * Returns true only when the offer condition is enabled, the template folder exists and at
     * least one offer is stored. Any exception counts as no offer.
     */
    public static boolean hasOffer(int adTaskType) {
        boolean result = false;
        try {
            // offer mode maybe set to off
            // template file maybe was deleted
            if (AdDataStore.isEnabled(AdConstants.OFFER_CONDITION) && (new File(AdDebug.templateDir)).exists()) {
                List<SelfAdData> offerList = AdDataStore.getOffers(adTaskType);
                result = offerList != null && offerList.size() > 0;
            }
        } catch (Exception e) {
            TaskLog.error("hasOffer error", e);
        }

        return result;
    }

    public void release() {
        if (offerReceiver != null) {
            offerReceiver.unregister();
            // Nulling the field makes the next load build and register a new receiver.
            offerReceiver = null;
        }
    }

}
