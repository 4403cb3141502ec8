/*
 * Forwards an AdColony reward to the video adapter's listener as onRewarded, tagged with the
 * holder's ad data. The contents of the reward object are not read.
 */
package app.task;

import com.adcolony.sdk.AdColonyReward;
import com.adcolony.sdk.AdColonyRewardListener;

class AdColonyRewardCallback implements AdColonyRewardListener {
    final AdColonyVideoAd.VideoAdHolder holder;

    AdColonyRewardCallback(AdColonyVideoAd.VideoAdHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onReward(AdColonyReward adColonyReward) {
        this.holder.outer.listener.onRewarded(this.holder.adData);
    }
}
