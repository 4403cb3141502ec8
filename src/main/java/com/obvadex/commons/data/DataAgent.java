/*
 * Validates analytics events and sends them to StatisticsSender, after turning ad type and event
 * names into numeric codes. It also owns the one-time start-up of the statistics stack: app info,
 * SDK config, AnalyticsManager, optional Adjust config, the session and the sender. Every public
 * tracking call first checks a StatisticsSwitch category and returns early when that category is
 * disabled. Ad and self-promo events are also passed to Adjust through a key lookup, and that
 * happens before their switch is checked. Callers should run initData once and then forward
 * Activity lifecycle calls to onCreate, onResume, onPause and onExit.
 */
package com.obvadex.commons.data;

import android.app.Application;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.obvadex.commons.data.analysis.PurchaseCallBack;
import com.obvadex.commons.data.utils.YiException;

import app.task.AdjustConfig;
import app.task.AdjustEventTracker;
import app.task.AnalyticsManager;
import app.task.AppInfoCollector;
import app.task.Logger;
import app.task.ModuleInitializer;
import app.task.PurchaseData;
import app.task.SdkConfig;
import app.task.SessionManager;
import app.task.StatisticsSender;
import app.task.StatisticsSwitch;

import lombok.SneakyThrows;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DataAgent {

    /**
     * Maps ad type names to the numeric codes that are sent as "_adtype", such as "banner" to "2".
     * Any name not in this map is sent as "0".
     */
    private static final Map<String, String> ADTYPE = new HashMap<>();
    /**
     * Maps ad event names to the numeric codes that are sent as "_etype", such as "click" to "2".
     * Any name not in this map is sent as "0".
     */
    private static final Map<String, String> ADEVENT = new HashMap<>();

    static {
        ADTYPE.put("icon", "1");
        ADTYPE.put("banner", "2");
        ADTYPE.put("interstitial", "3");
        ADTYPE.put("native", "4");
        ADTYPE.put("video", "5");
        ADTYPE.put("offer", "6");
        ADTYPE.put("more", "7");
        ADTYPE.put("push", "8");
        ADTYPE.put("selfnative", "9");
        ADTYPE.put("gift", "10");
        ADTYPE.put("interstitial_video", "100");

        ADEVENT.put("show", "1");
        ADEVENT.put("click", "2");
        ADEVENT.put("install", "3");
        ADEVENT.put("close", "4");
        ADEVENT.put("init", "5");
        ADEVENT.put("load", "6");
        ADEVENT.put("fetched", "7");
        ADEVENT.put("failed", "8");
        ADEVENT.put("close_in", "100");
        ADEVENT.put("click_in", "101");
    }

    /**
     * This flag is true once initData has started, so later initData calls and the init*Switch
     * helpers do not start the module again.
     */
    protected static boolean mHasInitedModule = false;
    /**
     * Guards AnalyticsManager.create so that it runs only on the first onCreate call in the
     * process. onExit does not clear this flag.
     */
    private static boolean mAnalyticsInit = false;

    /**
     * 调用统计数据模板的SDK初始化方法,在Application中初始化后,conext为activity,service,application等都可以.避免其他地方调用没有初始化完成
     *
     * @param app application
     */
    public static void initInApplication(Application app) {
        ModuleInitializer.getInstance().init(app);
    }

    /**
     * Initialize statistics module, such as statistics, push, configurations etc. You suggest to
     * call this method in Application's onCreate method so that statistics will be initialized as
     * soon as possible.
     *
     * @param context context
     */
    public static void initData(Context context) {
        // The flag is set before the steps below run, so a call made while they are still running
        // returns at once instead of starting them a second time.
        if (!mHasInitedModule) {
            mHasInitedModule = true;
            AppInfoCollector.init(context);
            SdkConfig.init();
            AnalyticsManager.initialize();
            // The Adjust config is built only when AnalyticsManager.initialize() has left
            // adjustEnabled true, so this check must come after that call.
            if (AnalyticsManager.adjustEnabled) {
                new AdjustConfig(context).init();
            }
            // The session and the sender start last, after the config and analytics setup above
            // them.
            initStatisticsModule();
        }
    }

    /**
     * 函数: initUmAnalytics 作用: 手动初始化umeng统计
     */
    public static void initUmAnalytics(Context context, int openUmDebug) {
        // The module is started first if needed, so the analytics switch below is applied to an
        // AnalyticsManager that has already been initialized.
        if (!mHasInitedModule) {
            initData(context);
        }
        AnalyticsManager.setUmAnalytics(openUmDebug);
    }

    /**
     * 函数: initFbAnalySwitch 作用: 手动控制facebook统计是否开启
     */
    public static void initFbAnalySwitch(Context context, boolean isOpen) {
        if (!mHasInitedModule) {
            initData(context);
        }
        AnalyticsManager.setFbAnalytics(isOpen);
    }

    /**
     * 函数: initGaAnalySwitch 作用: 手动控制google analytics统计是否开启
     */
    public static void initGaAnalySwitch(Context context, boolean isOpen) {
        if (!mHasInitedModule) {
            initData(context);
        }
        AnalyticsManager.setGaAnalytics(isOpen);
    }

    /**
     * Call this method in Activity's onCreate.
     *
     * @param context context
     */
    public static void onCreate(Context context) {
        if (!mAnalyticsInit) {
            mAnalyticsInit = true;
            AnalyticsManager.create(context);
        }
    }

    /**
     * Call this method in Activity's onResume.
     *
     * @param context context
     */
    public static void onResume(Context context) {
        AnalyticsManager.resume(context);
    }

    /**
     * Call this method in Activity's onPause.
     *
     * @param context context
     */
    public static void onPause(Context context) {
        AnalyticsManager.pause(context);
    }

    /**
     * You should call this method when you need close statistics module.
     *
     * @param context context
     */
    public static void onExit(Context context) {
        // Analytics exits before the session manager stops. A later call to onCreate will not
        // re-create analytics, because mAnalyticsInit stays true.
        AnalyticsManager.exit(context);
        SessionManager.getInstance().stop();
    }

    /**
     * This method starts the session and then the sender. It is reached only from the first
     * initData call.
     */
    private static void initStatisticsModule() {
        SessionManager.getInstance().start();
        StatisticsSender.init();
        Logger.debug("Statistics Module Inited");
    }

    /**
     * Track an event with some informations about it.
     *
     * @param token must not be empty.
     * @param infos must not be more than 10 infos, can be null.
     */
    @SneakyThrows
    public static void trackEvent(@NonNull String token,
                                  @Nullable ConcurrentHashMap<String, String> infos) {
        Logger.trace("trackEvent");
        // When the "game" category is off, the method returns before validating anything, so bad
        // input raises no error in that case.
        if (StatisticsSwitch.isDisabled("game")) {
            return;
        }
        if (TextUtils.isEmpty(token)) {
            throw new YiException("Error! The token can't be empty.");
        }
        // Lombok's @SneakyThrows lets the exceptions thrown here leave the method without a throws
        // clause, so validation failures reach the caller.
        if (infos != null && infos.size() > 10) {
            throw new YiException("Error! The infos.size can't be greater than 10.");
        }
        // "user_level" needs exactly one entry, "_user_level", holding an integer string. For
        // example, {"_user_level":"12"} passes and {"_user_level":"1.5"} fails.
        if (token.equals("user_level")) {
            if (infos == null || infos.size() != 1 || !infos.containsKey("_user_level")) {
                throw new YiException("Error! The user_level missing params.");
            }
            if (TextUtils.isEmpty(infos.get("_user_level"))) {
                throw new YiException("Error! The user_level has params is empty.");
            }
            try {
                Integer.parseInt(infos.get("_user_level"));
            } catch (NumberFormatException e) {
                throw new YiException("Error! The user_level has params is format error.");
            }
        }
        // "level_info" needs exactly the two keys "_level" and "_state". "_level" must be an
        // integer and "_state" an integer from 0 to 3. For example, {"_level":"5","_state":"2"}
        // passes and "_state":"4" fails.
        if (token.equals("level_info")) {
            if (infos == null || infos.size() != 2 || !infos.containsKey("_level")
                    || !infos.containsKey("_state")) {
                throw new YiException("Error! The level_info missing params.");
            }
            if (TextUtils.isEmpty(infos.get("_level"))
                    || TextUtils.isEmpty(infos.get("_state"))) {
                throw new YiException("Error! The level_info has params is empty.");
            }
            try {
                Integer.parseInt(infos.get("_level"));
                if (infos.containsKey("_state")) {
                    int state = Integer.valueOf(infos.get("_state"));
                    if (state < 0 || state > 3) {
                        // The catch below handles only NumberFormatException, so this YiException
                        // for an out-of-range state still reaches the caller.
                        throw new YiException(
                                "Error! The _state of level_info is error. \n_state: " + state);
                    }
                }
            } catch (NumberFormatException e) {
                throw new YiException("Error! The level_info has params is format error.");
            }
        }
        // "pay_info" needs exactly five keys. "_price" must parse as a float, for example "0.99",
        // and "_state" must be an integer from 1 to 3.
        if (token.equals("pay_info")) {
            if (infos == null || infos.size() != 5 || !infos.containsKey("_product_id")
                    || !infos.containsKey("_transaction_id") || !infos.containsKey("_price")
                    || !infos.containsKey("_currency") || !infos.containsKey("_state")) {
                throw new YiException("Error! The pay_info missing params.");
            }
            if (TextUtils.isEmpty(infos.get("_product_id"))
                    || TextUtils.isEmpty(infos.get("_transaction_id"))
                    || TextUtils.isEmpty(infos.get("_price"))
                    || TextUtils.isEmpty(infos.get("_currency"))
                    || TextUtils.isEmpty(infos.get("_state"))) {
                throw new YiException("Error! The pay_info has params is empty.");
            }
            try {
                Float.valueOf(infos.get("_price"));
                if (infos.containsKey("_state")) {
                    int state = Integer.valueOf(infos.get("_state"));
                    if (state < 1 || state > 3) {
                        throw new YiException(
                                "Error! The _state of pay_info is error. \n_state: " + state);
                    }
                }
            } catch (NumberFormatException e) {
                throw new YiException("Error! The pay_info has params is format error.");
            }
        }
        // Tokens other than the three checked above are sent as given, and infos may be null for
        // them.
        StatisticsSender.send(token, infos);
    }

    /**
     * 记录广告事件
     *
     * @param adType                广告类型, 如 "icon"
     * @param adId                  ,穿过来为非空字符串，没有id,传 无
     * @param packageName,游戏分配的广告报名
     */
    public static void trackAdEvent(String adType, String event, String adId, String packageName,
                                    String platform, String layer) {
        Logger.trace("trackAdEvent");
        try {
            // A null, empty or literal "null" package name becomes "0" before it is used in the
            // Adjust key and in the "_page" field.
            if (TextUtils.isEmpty(packageName) || packageName.toLowerCase().equals("null")) {
                packageName = "0";
            }
            // 发广告事件到adjust平台
            sendAdEventToAdjust(adType, event, packageName, platform);

            // Adjust has already been sent the event at this point, so turning off the "ad"
            // category stops only the StatisticsSender record.
            if (StatisticsSwitch.isDisabled("ad")) {
                return;
            }

            if (TextUtils.isEmpty(adId) || adId.toLowerCase().equals("null")) {
                adId = "0";
            }
            if (TextUtils.isEmpty(layer) || layer.toLowerCase().equals("null")) {
                layer = "0";
            }
            // ConcurrentHashMap rejects null values, so a null platform throws here. The outer
            // catch only logs that error, and nothing is sent.
            ConcurrentHashMap<String, String> infos = new ConcurrentHashMap<>();
            infos.put("_platform", platform);
            infos.put("_page", packageName);
            infos.put("_adid", adId);
            infos.put("_layer", layer);

            // For example, adType "video" with event "show" gives "_adtype" "5" and "_etype" "1".
            // An unknown adType or event gives "0".
            if (ADTYPE.containsKey(adType)) {
                infos.put("_adtype", ADTYPE.get(adType));
            } else {
                infos.put("_adtype", "0");
            }

            if (ADEVENT.containsKey(event)) {
                infos.put("_etype", ADEVENT.get(event));
            } else {
                infos.put("_etype", "0");
            }
            Logger.debug("Statistics adEvent => _platform: " + infos.get("_platform")
                    + ";  _adtype: " + infos.get("_adtype")
                    + ";  _etype: " + infos.get("_etype"));

            StatisticsSender.send("ad_info", infos);
        } catch (Exception e) {
            Logger.error("Statistics trackAdEvent error");
        }

    }

    /**
     * 记录任务事件
     *
     * @param taskEnter    任务入口
     * @param taskEvent    任务事件
     * @param taskPage     任务页面
     * @param taskId       taskId
     * @param taskTargetId 任务目标
     * @param taskType     任务类型
     * @param adPubId      广告发行人
     */
    public static void trackTaskEvent(String taskEnter, String taskEvent, String taskPage,
                                      String taskId, String taskTargetId, String taskType, String adPubId) {
        Logger.trace("trackTaskEvent");

        // Unlike trackAdEvent, this switch is checked before anything else, and this method sends
        // nothing to Adjust.
        if (StatisticsSwitch.isDisabled("task")) {
            return;
        }

        try {
            if (TextUtils.isEmpty(taskEvent)) {
                taskEvent = "0";
            }
            if (TextUtils.isEmpty(taskEnter)) {
                taskEnter = "0";
            }
            if (TextUtils.isEmpty(taskPage)) {
                taskPage = "0";
            }
            if (TextUtils.isEmpty(taskTargetId)) {
                taskTargetId = "0";
            }
            if (TextUtils.isEmpty(taskType)) {
                taskType = "0";
            }
            // adPubId is defaulted to an empty string where the other fields default to "0".
            // taskId has no default, so a null taskId throws on put, and the catch below logs the
            // failure without sending anything.
            if (adPubId == null) {
                adPubId = "";
            }
            ConcurrentHashMap<String, String> infos = new ConcurrentHashMap<>();
            infos.put("_task_enter", taskEnter);
            infos.put("_task_event", taskEvent);
            infos.put("_task_page", taskPage);
            infos.put("_task_target_id", taskTargetId);
            infos.put("_task_type", taskType);
            infos.put("_taskid", taskId);
            infos.put("_ad_pubid", adPubId);
            Logger.debug("Statistics taskEvent => _task_enter: " + infos.get("_task_enter")
                    + ";  _task_event: " + infos.get("_task_event"));

            StatisticsSender.send("task_info", infos);
        } catch (Exception e) {
            Logger.error("Statistics trackTaskEvent error");
        }
    }

    /**
     * 发加速器广告事件 adtype: icon:1,banner:2,interstitial:3,native:4,video:5,offer:6,more:7,push:8
     *
     * @param pic    native资源的ID
     * @param pkgName 游戏包名，页面标识  banner 可以不传pkgname
     * @param adPubId 发行商ID
     */
    public static void trackSelfEvent(String adType, String pic, String event, String page,
                                      String pkgName, String adPubId, String platform) {
        Logger.trace("trackSelfEvent");
        try {
            // An empty page becomes "0". It then stands in as the package part of the Adjust key,
            // for example "0_banner_p_show".
            if (TextUtils.isEmpty(page)) {
                page = "0";
            }
            // Adjust is sent the event before the "boost" switch is checked, so turning that
            // switch off does not stop it.
            sendAdEventToAdjust(adType, event, page, platform);

            if (StatisticsSwitch.isDisabled("boost")) {
                return;
            }

            // pic and pkgName are changed only from null to an empty string. Empty values pass
            // through unchanged.
            if (pic == null) {
                pic = "";
            }
            if (pkgName == null) {
                pkgName = "";
            }
            ConcurrentHashMap<String, String> infos = new ConcurrentHashMap<>();
            if (ADTYPE.containsKey(adType)) {
                infos.put("_adtype", ADTYPE.get(adType));
            } else {
                infos.put("_adtype", "0");
            }
            infos.put("_pic", pic);
            infos.put("_page", page);
            infos.put("_pkgname", pkgName);
            if (ADEVENT.containsKey(event)) {
                infos.put("_etype", ADEVENT.get(event));
            } else {
                infos.put("_etype", "0");
            }
            if (TextUtils.isEmpty(adPubId)) {
                infos.put("_ad_pubid", "");
            } else {
                infos.put("_ad_pubid", adPubId);
            }

            Logger.debug("Statistics selfEvent => _adtype: " + infos.get("_adtype")
                    + ";  _etype: " + infos.get("_etype"));

            // The event uses the same type and event codes as trackAdEvent, but it is sent under
            // the token "adb_info".
            StatisticsSender.send("adb_info", infos);
        } catch (Exception e) {
            Logger.error("Statistics trackSelfEvent error");
        }
    }

    /**
     * The purchase check is passed straight to AnalyticsManager, which is given the caller's
     * callback.
     */
    public static void verifyPurchase(PurchaseData data, PurchaseCallBack callBack) {
        AnalyticsManager.verifyPurchase(data, callBack);
    }

    private static void sendAdEventToAdjust(String adType, String event, String packageName, String platform) {
        try {
            // Nothing is sent unless Adjust is enabled and its token map is present and non-empty.
            if (AnalyticsManager.adjustEnabled && AdjustConfig.eventTokens != null
                    && !AdjustConfig.eventTokens.isEmpty()) {
                // The key is built as package_type_platform_event, for example "0_video_p_show".
                // Only an exact match in eventTokens triggers tracking, and null parts appear in
                // the key as "null".
                String eventKey = packageName + "_" + adType + "_" + platform + "_" + event;
                Logger.debug("sendAdEventToAdjust event key = " + eventKey);
                // 配置了该键值对才会发Adjust
                if (AdjustConfig.eventTokens.containsKey(eventKey)) {
                    AdjustEventTracker.track(AdjustConfig.eventTokens.get(eventKey));
                } else {
                    Logger.debug("Statistics sendAdEventToAdjust event token not find with event_key==>" + eventKey);
                }
            } else
                Logger.debug("Statistics sendAdEventToAdjust error, tokens assets map no set ");
        } catch (Exception e) {
            // Errors are logged only, so a failure on the Adjust side never stops the
            // StatisticsSender path in the callers.
            Logger.error("Statistics sendAdEventToAdjust error");
        }
    }
}
