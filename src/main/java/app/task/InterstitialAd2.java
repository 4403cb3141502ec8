/*
 * Shows an interstitial either as the local AdActivity page or as a TaskAgent interstitial view.
 * load checks the network flag, registers an InterstitialReceiver keyed by a random unique id and
 * reports loaded; show must follow load because it uses the saved Context. show asks AdConfig for
 * a boost code for the placement, which sets the order in which the two sources are tried, and
 * destroy unregisters the receiver. TaskAgent views report back through the
 * InterstitialTaskListener classes, which read the package-private listener field.
 */
package app.task;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.obvadex.commons.adboost.AdActivity;
import com.obvadex.commons.adboost.AdError;
import com.obvadex.commons.adboost.receiver.InterstitialReceiver;
import com.obvadex.commons.task.TaskAgent;

import java.util.UUID;

/**
 * 插页广告实现
 * 
 * 
 */
public class InterstitialAd2 implements AdEvent {

  protected String uniqueId;

  protected Context context;

  protected InterstitialReceiver receiver;

  AdEventListener listener;

  private String placement;

  public InterstitialAd2() {
    uniqueId = UUID.randomUUID().toString();
  }

  public void setListener(AdEventListener listener) {
    this.listener = listener;
  }

  /**
   * 加载广告
   */
  public void load(Context context) {
    this.context = context;

    // Without network, this reports NETWORK_ERROR and returns before any receiver is registered.
    if (!AdSwitch.networkAvailable) {
      // 网络异常
      if (listener != null) {
        listener.onAdError(this, AdError.NETWORK_ERROR);
      }
      return;
    }

    // Reuses an existing receiver, so repeated loads register the same instance again instead of
    // creating a new one.
    if (receiver == null) {
      receiver = new InterstitialReceiver(context, uniqueId, this, listener);
    }
    receiver.register();

    // 回调ready
    if (listener != null) {
      listener.onAdLoaded(this);
    }
  }

  /**
   * 按配置展示插页广告
   */
  public void show(String placement) {
    // Stored so that the TaskAgent calls below pass the same placement.
    this.placement = placement;

    // Routing by boost code: -1 uses local data only, 1 consults a split value, 2 and 3 try both
    // sources in different orders, and any other code falls through to local data at the end.
    int boostCode = AdConfig.getInstance().resolveBoost(AdConstants.INTERSTITIAL,
        placement);
    if (boostCode == -1) {

      if (AdDataStore.hasAdData(AdConstants.INTERSTITIAL, placement)) {
        Intent ad = new Intent(context, AdActivity.class);
        ad.putExtra("unique_id", uniqueId);
        ad.putExtra("view_type", AdActivity.ViewType.INTERSTITAL);
        ad.putExtra("page", placement);
        // Starting an activity from a Context that is not an Activity requires
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
          ad.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(ad);
      }

    } else if (boostCode == 1) {

      int split = AdConfig.getInstance().resolveSplit(AdConstants.INTERSTITIAL, placement);
      // A split of 1 prefers local data and falls back to TaskAgent; any other split prefers
      // TaskAgent.
      if (split == 1) {

        if (AdDataStore.hasAdData(AdConstants.INTERSTITIAL, placement)) { // 本地信息

          // 原生展示
          // 展示广告
          Intent ad = new Intent(context, AdActivity.class);
          ad.putExtra("unique_id", uniqueId);
          ad.putExtra("view_type", AdActivity.ViewType.INTERSTITAL);
          ad.putExtra("page", placement);
          if (!(context instanceof Activity)) {
            ad.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
          }
          context.startActivity(ad);
        } else if (TaskAgent.hasInterstitialTaskData()) {

          // 展示
          TaskAgent.showTaskInterstitialView(this.placement, new InterstitialTaskListenerA(this));

        }

      } else {
        if (TaskAgent.hasInterstitialTaskData()) {

          // When TaskAgent data exists, its view is shown only if local data also exists. If local
          // data is missing, nothing is shown, not even the local page.
          if (AdDataStore.hasAdData(AdConstants.INTERSTITIAL, placement)) { // 本地信息

            TaskAgent.showTaskInterstitialView(this.placement,
                new InterstitialTaskListenerB(this));

          }
        } else if (AdDataStore.hasAdData(AdConstants.INTERSTITIAL, placement)) { // 本地信息

          // 原生展示
          // 展示广告
          Intent ad = new Intent(context, AdActivity.class);
          ad.putExtra("unique_id", uniqueId);
          ad.putExtra("view_type", AdActivity.ViewType.INTERSTITAL);
          ad.putExtra("page", placement);
          if (!(context instanceof Activity)) {
            ad.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
          }
          context.startActivity(ad);

        }
      }

    } else if (boostCode == 2) {

      // 先H5后原生
      boolean isNaAvailable = false;
      // With code 2, nothing is shown unless local data exists; after that the TaskAgent view is
      // tried first and the local page second.
      if (!isNaAvailable && AdDataStore.hasAdData(AdConstants.INTERSTITIAL, placement)) {
        isNaAvailable = true;
      }

      if (isNaAvailable) {

        if (TaskAgent.hasInterstitialTaskData()) {

          // 展示
          TaskAgent.showTaskInterstitialView(this.placement, new InterstitialTaskListenerC(this));

        } else if (AdDataStore.hasAdData(AdConstants.INTERSTITIAL, placement)) {

          // 展示广告
          Intent ad = new Intent(context, AdActivity.class);
          ad.putExtra("unique_id", uniqueId);
          ad.putExtra("view_type", AdActivity.ViewType.INTERSTITAL);
          ad.putExtra("page", placement);
          if (!(context instanceof Activity)) {
            ad.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
          }
          context.startActivity(ad);
        }
      }

    } else if (boostCode == 3) {

      // 先原生后H5
      // 先原生
      boolean isNaAvailable = false;
      // With code 3, the local page is shown when data exists, and the TaskAgent view only
      // otherwise.
      if (AdDataStore.hasAdData(AdConstants.INTERSTITIAL, placement)) {
        isNaAvailable = true;
      }

      if (isNaAvailable) {

        // 展示广告
        Intent ad = new Intent(context, AdActivity.class);
        ad.putExtra("unique_id", uniqueId);
        ad.putExtra("view_type", AdActivity.ViewType.INTERSTITAL);
        ad.putExtra("page", placement);
        if (!(context instanceof Activity)) {
          ad.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(ad);

      } else if (TaskAgent.hasInterstitialTaskData()) {

        // 展示
        TaskAgent.showTaskInterstitialView(this.placement, new InterstitialTaskListenerD(this));

      }
    } else if (AdDataStore.hasAdData(AdConstants.INTERSTITIAL, placement)) {
      // 直接定向至原生
      // 展示广告
      Intent ad = new Intent(context, AdActivity.class);
      ad.putExtra("unique_id", uniqueId);
      ad.putExtra("view_type", AdActivity.ViewType.INTERSTITAL);
      ad.putExtra("page", placement);
      if (!(context instanceof Activity)) {
        ad.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      }
      context.startActivity(ad);
    }
  }

  /**
   * Interstitial是否有可展示的广告
   */
  public static boolean isAvailable(String placement) {
    // Returns true if either source has something, but show may still display nothing. For
    // example, under code 2 with only TaskAgent data, show displays nothing.
    return AdDataStore.hasAdData(AdConstants.INTERSTITIAL, placement)
        || TaskAgent.hasInterstitialTaskData();
  }

  public void destroy() {
    if (receiver != null) {
      receiver.unregister();
      // Cleared so that a later load creates and registers a fresh receiver.
      receiver = null;
    }
  }

}
