/*
 * Passes TaskAgent interstitial show and close events to the owning InterstitialAd2's listener,
 * reading the field at event time and skipping the call when it is null. Used on the boost-2 path.
 */
package app.task;

import com.obvadex.commons.task.TaskViewListener;

class InterstitialTaskListenerC implements TaskViewListener {

  final InterstitialAd2 owner;

  InterstitialTaskListenerC(InterstitialAd2 owner) {
    this.owner = owner;
  }

  @Override
  public void onShow() {
    // 展示成功时
    if (owner.listener != null) {
      owner.listener.onAdShown(owner);
    }
  }

  @Override
  public void onClose() {
    // 关闭

    if (owner.listener != null) {
      owner.listener.onAdDismissed(owner);
    }
  }

}
