/*
 * Static entry points through which the host app drives the task and rewards feature: refreshing
 * data, showing the list, dialog, native, banner and interstitial views, checking whether any task
 * can be shown, and setting coin and reward options. Each show call resets its own
 * TaskPreloadManager flag and clears the current check task through TaskFlags before passing the
 * work to the TaskStatusManager singleton. The has*Data checks return true early when preloaded
 * content exists and the network is up. Otherwise they ask TaskStatusManager or TaskRepository.
 * Display options are written directly into static TaskConfig4 fields, and onDestroy clears the
 * listeners and stops the check services.
 */
package com.obvadex.commons.task;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.obvadex.commons.task.service.TaskCheckAppInstallService;

import app.task.CommonUtils;
import app.task.Logger;
import app.task.RewardsListener;
import app.task.TaskActiveListener;
import app.task.TaskConfig4;
import app.task.TaskFlags;
import app.task.TaskPreloadManager;
import app.task.TaskRepository;
import app.task.TaskStatistics;
import app.task.TaskStatusManager;

public class TaskAgent {

    /**
     * This listener is held statically and is cleared by onDestroy.
     */
    public static RewardsListener rewardsListener;

    public static TaskActiveListener taskActiveListener;

    private static String TAG = "TaskAgent";

    /**
     * Skips a refresh requested while another is running. The flag is cleared afterwards so that
     * later calls can refresh again.
     */
    private static boolean isInitIng = false;

    public static void initData(Context context) {
        if (isInitIng) {
            return;
        }
        isInitIng = true;
        Logger.debug(TAG + " start init task data");
        TaskStatusManager.getInstance().refreshTasks(context);
        isInitIng = false;
    }

    /*************任务列表**********************/

    public static void showTaskList(Context context, int screenOrientation, String
            layerPackageName) {
        // The list-preload flag and the current check task are reset before the list is shown.
        TaskPreloadManager.preloadListReady = false;
        TaskFlags.setTaskCheckTask(null);
        TaskStatusManager.getInstance().showTaskList(context, screenOrientation, layerPackageName);
    }

    /**
     * Behaves like the four-argument overload but passes a null layer.
     */
    public static void showTaskByDialog(Activity activity, int screenOrientation, String
            layerPackageName) {
        Logger.debug(TAG + " start show showTaskByDialog old");
        TaskPreloadManager.popWindowPreloaded = false;
        TaskFlags.setTaskCheckTask(null);
        TaskStatusManager.getInstance().showTaskByDialog(activity, screenOrientation,
                layerPackageName, null);
    }

    public static void showTaskByDialog(Activity activity, int screenOrientation, String
            layerPackageName, String layer) {
        Logger.debug(TAG + " start show showTaskByDialog new");
        TaskPreloadManager.popWindowPreloaded = false;
        TaskFlags.setTaskCheckTask(null);
        TaskStatusManager.getInstance().showTaskByDialog(activity, screenOrientation,
                layerPackageName, layer);
    }

    /*********显示原生和banner**********************/

    public static View getTaskNativeView(TaskViewListener listener) {
        Logger.debug(TAG + " start show taskNative");
        TaskPreloadManager.nativePreloaded = false;
        // Marks the next native view as a first show before building it.
        TaskFlags.setFirstShowTask(true);
        TaskFlags.setTaskCheckTask(null);
        return TaskStatusManager.getInstance().getNativeView(listener);
    }

    /**
     * This method is synchronized on TaskAgent.class, so two banner requests cannot reset the
     * flags and build views at the same time.
     */
    public static synchronized View getTaskBannerView(int type, TaskViewListener
            taskViewListener) {
        Logger.debug(TAG + " start show taskBanner:" + type);
        TaskPreloadManager.bannerPreloaded = false;
        TaskFlags.setBannerFirstShowTask(true);
        TaskFlags.setTaskCheckTask(null);
        return TaskStatusManager.getInstance().getBannerView(type, taskViewListener);
    }

    /*********显示插屏*************************/

    public static void showTaskInterstitialView(String layerPackage, TaskViewListener
            taskViewListener) {
        Logger.debug(TAG + " start show taskInterstitial:" + layerPackage);
        TaskPreloadManager.interstitialPreloaded = false;
        TaskFlags.setTaskCheckTask(null);
        TaskStatusManager.getInstance().showTaskInterstitial(taskViewListener, layerPackage);
    }

    /*****判断是否有任务*********************/

    private static boolean hasData(int pos, boolean isShowTaskList) {
        return TaskRepository.getInstance().hasTaskData(pos, null, isShowTaskList);
    }

    public static boolean hasData(int pos, boolean isShowTaskList, String locationType) {
        boolean hasData = true;

        // When a preloaded list or pop window exists and the network is connected, the method
        // returns true without looking at the repository.
        if ((TaskPreloadManager.getInstance().hasPreloadTaskList(isShowTaskList)
                && CommonUtils.isNetworkConnected())
                || (TaskPreloadManager.getInstance().hasPreloadPopWindow(isShowTaskList)
                && CommonUtils.isNetworkConnected())) {
            return hasData;
        }

        hasData = hasData(pos, isShowTaskList);
        // The behaviour name for this position is used to narrow the repository check below.
        String behavior = TaskStatusManager.getInstance().getTaskTypeName(pos);

        // Non-list requests are checked against the task pool for locationType. List requests are
        // checked only by task type. For example, pos with isShowTaskList false and "popwindow"
        // needs a pooled task of that behaviour.
        if (hasData && !isShowTaskList) {
            hasData = TaskRepository.getInstance().hasTaskInPool(locationType, behavior);
        } else if (hasData) {
            hasData = TaskRepository.getInstance().hasTaskOfType(behavior);
        }

        Logger.debug(TAG + " hasData:" + hasData + " isShowTaskList:" + isShowTaskList + " locationType:" + locationType);
        return hasData;
    }

    public static boolean hasBannerTaskData() {
        boolean hasData;
        // No banner is offered while a native or interstitial view is showing, even when preloaded
        // banner data exists.
        if (TaskStatusManager.getInstance().isNativeOrInterstitialShowing()) {
            Logger.debug(TAG + " is showing native or interstitial, not show banner");
            return false;
        }

        if (TaskPreloadManager.getInstance().hasPreloadBanner() && CommonUtils
                .isNetworkConnected()) {
            return true;
        }
        hasData = TaskStatusManager.getInstance().hasTaskData(TaskShowLocationType.SDK_BANNER);
        // When banner data exists and enabledFlag is off, enabledFlagTwo is turned off as a side
        // effect of this check.
        if (hasData && !TaskConfig4.enabledFlag) {
            TaskConfig4.enabledFlagTwo = false;
        }
        return hasData;
    }

    public static boolean hasNativeTaskData() {
        if (TaskPreloadManager.getInstance().hasPreloadNative() && CommonUtils
                .isNetworkConnected()) {
            return true;
        }
        return TaskStatusManager.getInstance().hasTaskData(TaskShowLocationType.SDK_NATIVE);
    }

    public static boolean hasInterstitialTaskData() {
        if (TaskPreloadManager.getInstance().hasPreloadInterstitial() && CommonUtils
                .isNetworkConnected()) {
            return true;
        }
        return TaskStatusManager.getInstance().hasTaskData(TaskShowLocationType.SDK_INTERSTITIAL);
    }

    /******* monetization 端点**************************/

    public static void statisticalWindowEvent(String position) {
        TaskStatistics.trackGameWindowEvent(position);
    }

    public static void pushTask(Context context, int fileResId) {
        TaskStatusManager.getInstance().pushTask(context, fileResId);
    }

    /*******游戏端点**************************/

    public static void setCoinUnit(String coinUnit) {
        TaskConfig4.coinUnit = coinUnit;
    }

    /**
     * The ratio is stored as given and is not validated, so zero or negative values are kept.
     */
    public static void setCoinCurrency(float ratio) {
        TaskConfig4.ratio = ratio;
    }

    public static void setOfferNotShowCoins() {
        TaskConfig4.showCoins = false;
    }


    public static void setRewardsIcon(String iconUrl) {
        TaskConfig4.rewardsIcon = iconUrl;
    }

    public static void setRewardsCount(int count) {
        TaskConfig4.rewardsCount = count;
    }

    public static void isOpenRemindDialog(boolean flag) {
        TaskConfig4.remindDialogOpen = flag;
    }

    public static void setRewards(String taskId, String rewardsName, String rewardsIcon, int count, float rate) {
        TaskStatusManager.getInstance().addRewardTask(taskId, rewardsName, rewardsIcon, count, rate);
    }

    public static void setTaskListHead(String backImg, String titleName, String titleColor) {
        // The arguments are passed in a different order from this method's own parameters: title,
        // colour, then background image.
        TaskStatusManager.getInstance().saveHeaderConfig(titleName, titleColor, backImg);
    }

    public static void setTaskFinished(String taskId, boolean isFinish) {
        TaskStatusManager.getInstance().finishTask(taskId, isFinish);
    }

    public static void onDestroy(Context context) {
        // Both listeners are dropped before the services stop, so nothing is kept alive by the
        // static fields after this call.
        if (rewardsListener != null) {
            rewardsListener = null;
        }
        if (taskActiveListener != null) {
            taskActiveListener = null;
        }
        try {
            Logger.debug(TAG + " TaskAgent  onDestroy");
            // Both check services are stopped, the install check directly and the task check
            // through TaskStatusManager; either failure is logged and swallowed.
            context.stopService(new Intent(context, TaskCheckAppInstallService.class));
            TaskStatusManager.getInstance().stopTaskCheckService(context);
        } catch (Exception e) {
            Logger.error(TAG + " stop TaskCheck service is error: " + e.getMessage());
        }
    }
}
