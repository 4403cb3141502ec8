/*
 * Shows the exit-page interstitial. load saves the Context, registers an ExitReceiver tied to this
 * instance's random unique id and reports loaded; show then starts AdActivity with that same id.
 * load must run first, because show uses the Context it saves. show opens the activity
 * unconditionally and passes whether an ad should appear as the show_ad extra.
 */
package app.task;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.obvadex.commons.adboost.AdActivity;
import com.obvadex.commons.adboost.receiver.ExitReceiver;

import java.util.UUID;

/**
 * 退出广告实现
 * 
 * 
 */
public class ExitAd implements AdEvent {

    protected String uniqueId;

    protected Context context;

    protected ExitReceiver receiver;

    private AbstractAdListener listener;

    public ExitAd() {
        // The id is random for each instance and is handed to both the receiver and the launched
        // activity as unique_id.
        uniqueId = UUID.randomUUID().toString();
    }

    public void setListener(AbstractAdListener listener) {
        this.listener = listener;
    }

    /**
     * 加载广告
     */
    public void load(Context context) {
        this.context = context;

        // Reusing the existing receiver stops repeated load calls from creating new ones, but
        // register is still called on each load.
        if (receiver == null) {
            receiver = new ExitReceiver(context, uniqueId, this, listener);
        }
        receiver.register();

        // 回调ready
        if (listener != null) {
            listener.onAdLoaded(this);
        }
    }

    /**
     * 退出展示
     */
    public void show() {
        // The ad is shown only when exit interstitial data is stored and ads are not disabled;
        // otherwise the activity still opens, with show_ad set to false.
        boolean isShow = AdDataStore.hasAdData(AdConstants.INTERSTITIAL, "exit")
                && !AppContext.isAdDisabled();
        Intent intent = new Intent(context, AdActivity.class);
        intent.putExtra("unique_id", uniqueId);
        intent.putExtra("view_type", AdActivity.ViewType.INTERSTITAL);
        intent.putExtra("page", "exit");
        intent.putExtra("show_ad", isShow);
        // Starting an activity from a Context that is not an Activity requires
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

}
