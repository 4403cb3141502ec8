/*
 * Produces a clickable ImageView for the stored icon ad. load checks the network flag and the icon
 * data, then renderIcon builds the view, starts the image load and posts an IconShowTask to the
 * main handler. That task hands the view to the listener and reports the show. Clicks return
 * through IconClickListener to onClick, which either opens AdActivity with the ad data on devices
 * DeviceUtil flags as special or calls AdClickHandler, and then notifies the listener and reports.
 * performIconClick runs the same click action without an instance, reading the icon data from
 * AdDataStore again.
 */
package app.task;

import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.obvadex.commons.adboost.AdActivity;
import com.obvadex.commons.adboost.AdError;
import com.obvadex.commons.adboost.model.SelfAdData;

/**
 * Icon的view
 * 
 * 
 */
public class IconAd implements AdEvent {

    /**
     * This field and the next two are package-private so that IconShowTask can read them.
     */
    ImageView iconView;

    SelfAdData adData;

    AdEventListener listener;

    private Context context;

    /**
     * 设置回调参数
     */
    public void setListener(AdEventListener listener) {
        this.listener = listener;
    }

    public void load(final Context context) {
        this.context = context;

        // Fails early with NETWORK_ERROR; no view is built and no other callback follows.
        if (!AdSwitch.networkAvailable) {
            // 网络异常
            if (listener != null) {
                listener.onAdError(this, AdError.NETWORK_ERROR);
            }
            return;
        }

        // 判断是否有Icon数据
        if (!IconAd.isAvailable()) {
            // 异常
            if (listener != null) {
                listener.onAdError(this, AdError.NO_FILL);
            }
            return;
        }
        renderIcon();
    }

    /**
     * 缓存icon到本地
     */
    private void renderIcon() {
        try {
            iconView = new ImageView(context);

            // The data is fetched again here rather than taken from the isAvailable check, so it
            // can still be null and is tested.
            adData = AdDataStore.getAdData(AdConstants.ICON);
            if (adData == null) {
                if (listener != null) {
                    listener.onAdError(this, AdError.NO_FILL);
                }
                return;
            }
            if (iconView == null || adData == null) {
                return;
            }
            if (adData != null) {
                // Copies icon into res, the same field both click paths set, before the data is
                // logged and later reported.
                adData.res = adData.icon;
            }

            TaskLog.log(AdConstants.SOURCE, AdConstants.ICON, null,
                    "show " + adData.pkgname);
            ImageLoader.getInstance()
                    .display(adData.iconurl, iconView);

            ViewGroup.LayoutParams buntonParams = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            iconView.setLayoutParams(buntonParams);

            iconView.setOnClickListener(new IconClickListener(this));

            // 通过handler来回调
            if (listener != null) {
                // The task is posted only when a listener exists, because IconShowTask calls the
                // listener without a null check. With no listener, the view is built but never
                // delivered and no show is reported.
                ActivityHolder.handler.post(new IconShowTask(this));
            }

        } catch (Exception e) {
            // Failures here are only logged; the listener receives no error callback.
            TaskLog.error("cache Icon error", e);
        }
    }

    /**
     * 图标点击
     * 
     */
    public void onClick() {

        try {
            if (adData != null) {
                adData.res = adData.icon;

                // Special devices show the ad inside AdActivity with the data passed as an extra.
                // Other devices go straight to AdClickHandler, using the current activity from
                // ActivityHolder.
                if (DeviceUtil.isSpecialDevice()) {
                    if (adData != null) {
                        // 展示广告
                        Intent intent = new Intent(AppContext.context, AdActivity.class);
                        intent.putExtra("view_type", AdActivity.ViewType.INTERSTITAL);
                        intent.putExtra("icon_show", true);
                        // The flag is added unconditionally because the launch uses
                        // AppContext.context, which may not be an Activity.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("icon_data", adData);
                        AppContext.context.startActivity(intent);
                    }
                } else {
                    AdClickHandler.handleClick(ActivityHolder.activity, adData, AdConstants.ICON);
                }

                // 回调中的click操作后置
                if (listener != null) {
                    listener.onAdClicked(this);
                }

                // 上报
                if (AdDebug.reportEnabled) {
                    AdReporter.report(AdConstants.ICON.toString(), null, AdReporter.CLICK, adData); // 上报点击
                }
                TaskLog.log(AdConstants.SOURCE, AdConstants.ICON, null, "click" + "==>" + adData.pkgname);
            }

        } catch (Exception e) {
            TaskLog.error("IconManager adClick e", e);
        }
    }

    /**
     * 执行Icon点击动作
     */
    public static void performIconClick() {
        // Static variant: it notifies no listener and sends no report, only a log line and the
        // click action.
        try {
            // Icon点击
            SelfAdData data = AdDataStore.getAdData(AdConstants.ICON);

            if (data != null) {

                TaskLog.log(AdConstants.SOURCE, AdConstants.ICON, null, "clicked");
                // 不同设备，区分对待
                if (DeviceUtil.isSpecialDevice()) {

                    if (data != null) {
                        // 展示广告
                        Intent intent = new Intent(AppContext.context, AdActivity.class);
                        intent.putExtra("view_type", AdActivity.ViewType.INTERSTITAL);
                        intent.putExtra("icon_show", true);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("icon_data", data);
                        AppContext.context.startActivity(intent);
                    }
                } else {
                    if (data != null) {
                        // Unlike onClick, this path sets res only on the non-special branch.
                        data.res = data.icon;
                        AdClickHandler.handleClick(ActivityHolder.activity, data, AdConstants.ICON);
                    }
                }
            }
        } catch (Exception e) {
            TaskLog.error("IconManager adClick e", e);
        }
    }

    /**
     * 判断是否有Icon数据
     */
    public static boolean isAvailable() {
        // This is the same check load runs before it builds the view.
        return AdDataStore.hasAdData(AdConstants.ICON, null);
    }
}
