/*
 * Static methods that each receive the hosting activity and one string parameter and return JSON
 * text, a number, a flag or nothing, under the module name "offer". Most work is delegated to
 * OfferModuleManager, TaskRepository, TaskStatusManager and TaskFlags. Nearly every method catches
 * its exceptions and returns a fallback such as "", null, 0 or a default flag. Task list and
 * detail data come back as JSON strings. The action methods open other activities, finish the
 * page, copy text, or decide how a task is shown.
 */
package com.obvadex.commons.task.jsmodule;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.Toast;

import com.obvadex.commons.task.ui.TaskShowMsg;
import com.obvadex.commons.task.ui.WebActivity;

import app.task.DeviceUtils;
import app.task.NamedModule;
import app.task.OfferModuleManager;
import app.task.TaskActionManager;
import app.task.TaskBean;
import app.task.TaskConfig3;
import app.task.TaskFlags;
import app.task.TaskLog;
import app.task.TaskPreloadManager;
import app.task.TaskRepository;
import app.task.TaskStatistics;
import app.task.TaskStatusManager;
import app.task.TaskUtils;

import java.util.Map;

import org.json.JSONObject;

public class OfferModule implements NamedModule {
    private static final String TAG = "Task_OfferModule";

    @Override
    public String getModuleName() {
        return "offer";
    }

    /**
     * 获取所有激活任务列表
     * */
    public static String getOfferDatas(WebActivity activity, String param) {
        TaskLog.info(TAG + " getOfferDatas");
        String adTaskList = "";
        try {
            // A preloaded list wins and clears the saved screen state first; otherwise the list is
            // built from the manager, and "" is returned if both give nothing or anything throws.
            String tempAdTaskList = TaskPreloadManager.getInstance().getFirstPreloadKey();
            if(!TextUtils.isEmpty(tempAdTaskList)) {
                TaskLog.info(TAG + " load preParseTaskListData");
                TaskFlags.saveScreenState(null);
                adTaskList = tempAdTaskList;
            } else {
                JSONObject jsonObject = OfferModuleManager.getInstance().getAdTaskJson(activity);
                if(jsonObject != null) {
                    adTaskList = jsonObject.toString();
                }
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
        return adTaskList;
    }

    /**
     * 前往商店下载页面
     * */
    public static void gotoMarket(WebActivity activity, String url) {
        TaskLog.info(TAG + " gotoMarket");
        try {
            // Any URL is opened with ACTION_VIEW; a missing handler or a null activity lands in
            // the catch.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 关闭列表页面
     * */
    public static void exit(final WebActivity activity, String param) {
        try{
            TaskLog.info(TAG + " exit");
            if (activity != null) {
                activity.finish();
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载详情界面
     * */
    public static void gotoTaskDetial(WebActivity activity, String taskId) {
        TaskLog.info(TAG + " gotoTaskDetail");
        // A null activity or an empty id does nothing.
        if(activity == null || TextUtils.isEmpty(taskId)) {
            return;
        }
        OfferModuleManager.getInstance().openTask(activity, taskId);
    }

    /**
     * 获取任务列表,用于加载详情界面
     * */
    public static String getTaskDetailData(WebActivity activity, String param) {
        TaskLog.info(TAG + " getTaskDetailData");
        String adTaskList = null;
        try{
            // Only NullPointerException is caught, e.g. when no pending JSON exists, in which case
            // null is returned; other exceptions propagate.
            adTaskList = OfferModuleManager.getInstance().getPendingTaskJson(activity).toString();
        }catch (NullPointerException e) {
            e.printStackTrace();
        }
        return adTaskList;
    }

    public static void gotoFollow(WebActivity activity, String param) {
        TaskLog.info(TAG + " gotoFollow");
        try {
            // The parameter is used as the task id.
            TaskBean task = TaskRepository.getInstance().getTaskById(param);
            TaskActionManager actions = new TaskActionManager();
            // Short-circuit order: openWeChat, then openFacebook, then openYoutube; the first to
            // return true stops the chain, and only when all three return false is the task's
            // target package opened.
            if (!(actions.openWeChat(activity, task) || actions.openFacebook(activity, task)
                    || actions.openYoutube(activity, task))) {
                actions.openByTargetPkg(activity, task);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 开始做任务
     * */
    public static void startAction(WebActivity activity, String taskId) {
        try{
        TaskLog.info(TAG + " startAction");
        if(activity == null || TextUtils.isEmpty(taskId)) {
            return;
        }
        // Guarded like gotoTaskDetial so the manager never gets an empty id.
        OfferModuleManager.getInstance().enterTaskById(activity, taskId);
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void gotoOffer(WebActivity activity, String taskIds) {
        try{
        TaskLog.info(TAG + " gotoOffer:"+taskIds);
        // The ids are only logged; the call just closes the task page.
        OfferModuleManager.getInstance().closeTaskPage(activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 验证码
     * */
    public static void identifyingCode(final WebActivity activity, final String code) {
        try{
            TaskLog.info(TAG + "验证码:"+code);
            // Posted to the UI thread because a Toast must be shown there, whatever thread called
            // in.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(activity, "验证码验证成功：" + code, Toast.LENGTH_LONG).show();
                }
            });
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 点击规则详情回调
     * */
    public static void showRuleDetailCallBack(WebActivity activity, String param) {
        if(activity != null) {
            // Only sets the activity's flag; a null activity is ignored.
            activity.isShowRuleDialog = true;
        }
    }

    /**
     * 复制到系统剪切板
     * */
    public static void copyToClipboard(WebActivity activity, String taskId) {
        try{
        if(TextUtils.isEmpty(taskId)) {
            return;
        }
        TaskBean task = TaskRepository.getInstance().getTaskById(taskId);
        // An unknown id or a missing branch throws here, and the catch logs the failure instead of
        // copying.
        String detail_copy = task.getCurTaskBranch().getDetail_copy();
        TaskLog.info(TAG + " Fantasy copy");
        TaskUtils.copyToClipboard(activity, detail_copy);
        String copyMessage = TaskConfig3.getCopySuccessMsg();
        new TaskShowMsg().showMsg(activity, copyMessage);
        // The copy is recorded for statistics only after the text is copied and the message shown.
        TaskStatistics.trackHasCopyMsg(activity, task);
        }catch (Exception e) {
            TaskLog.info(TAG + "复制内容出错!");
            e.printStackTrace();
        }
    }

    /**
     * 获取WebActivity属性
     * */
    public static String getHeadAttribute(WebActivity activity, String param) {
        String jsonStr = "";
        try{
            Map<String, String> headAttribute = TaskFlags.getHeadAttribute();
            JSONObject jsonObject = new JSONObject();
            // Without stored attributes, the config head title and a fixed red background color
            // are used.
            if(headAttribute == null) {
                jsonObject.put("headTitle", TaskConfig3.getHeadTitle());
                jsonObject.put("backgroudColor", "#DC2625");
            } else {
                for (String key :
                        headAttribute.keySet()) {
                    // Only the "backgroudimg" key, spelled as stored, is turned into an image URL;
                    // every other key is copied as is.
                    if(key.equals("backgroudimg")) {
                        String bgImgPath = TaskUtils.getImageUrl(headAttribute.get(key));
                        jsonObject.put(key, bgImgPath);
                        TaskLog.info(TAG + " task title bg img:" + bgImgPath);
                        continue;
                    }
                    jsonObject.put(key, headAttribute.get(key));
                }
            }
            // These three texts are always added and replace any stored attribute with the same
            // key.
            jsonObject.put("earnRewards", TaskConfig3.getEarnRewardsText());
            jsonObject.put("copyButton", TaskConfig3.getCopyButtonText());
            jsonObject.put("headDetail", TaskConfig3.getHeadDetailText());
            jsonStr = jsonObject.toString();
        }catch (Exception e) {
            e.printStackTrace();
        }
        return jsonStr;
    }

    /**
     * 显示横幅
     * */
    public static String getShowBannerTaskData(Activity activity, String param) {
        String msg = null;
        try{
        // The banner, native and interstitial getters share one pattern: read the task saved in
        // TaskFlags and serialize it through the manager.
        TaskBean task = TaskFlags.getBannerTask();
        msg = OfferModuleManager.getInstance().taskToJsonString(task);
        TaskLog.info(TAG + " show banner data:"+msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return msg;
    }

    /**
     * 显示原生广告
     * */
    public static String getShowNativeTaskData(Activity activity, String s) {
        String msg = null;
        try{
        TaskBean bean = TaskFlags.getNativeTask();
        msg = OfferModuleManager.getInstance().taskToJsonString(bean);
        TaskLog.info(TAG + " show native data:"+msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return msg;
    }

    /**
     * 显示插屏
     * */
    public static String getShowIntersTaskData(Activity activity, String s) {
        String msg = null;
        try {
            TaskBean task = TaskFlags.getInterTask();
            msg = OfferModuleManager.getInstance().taskToJsonString(task);
            TaskLog.info(TAG + " show inters data:"+msg);
            // The literal comes first so a null enter type is false; a null task throws into the
            // catch, and whatever msg was already set is still returned.
            if("102".equals(task.getEnterType())) {
                OfferModuleManager.getInstance().handleHomeInterstitial(task);
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
        return msg;
    }

    /**
     * 开始显示页面
     * */
    public static void startExcuteTask(Activity activity, String msg) {
        // An empty message is ignored before any parsing.
        if(TextUtils.isEmpty(msg)) {
            return;
        }
        try{
            TaskLog.info(TAG + " startExcuteTask showLocation msg:"+msg);
            TaskBean task = OfferModuleManager.getInstance().parseTaskMessage(msg);
            if(task != null) {
                TaskLog.info(TAG + " task is null,taskId:"+task.getId());
            } else {
                TaskLog.info(TAG + " task is null");
            }
            // Order matters: interstitial state and any open dialog are handled even for a
            // finished task, before the done check returns.
            OfferModuleManager.getInstance().handleInterstitialState(task);
            TaskStatusManager.getInstance().closeDialog();
            if(TaskStatusManager.getInstance().isTaskDone(task)) {
                TaskLog.info(TAG + " is complete or close task");
                return;
            }
            // The task is opened with its own enter type only when the banner rule did not handle
            // it.
            if(!OfferModuleManager.getInstance().showBannerRule(activity, task)) {
                TaskStatusManager.getInstance().openTask(activity, task, task.getEnterType());
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 判断设备是否为pad
     * */
    public static boolean isPad(Activity activity, String param) {
        boolean pad = false;
        if(activity != null) {
            // Without an activity the answer is false.
            pad = DeviceUtils.isPad(activity);
            TaskLog.info(TAG + " isPad:"+pad);
        }
        return pad;
    }

    /**
     * 获取屏幕宽度
     * */
    public static int getScreenWidth(Activity activity, String param) {
        int width = 0;
        try{
            WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics outMetrics = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(outMetrics);
            // Converts pixels to density-independent units, e.g. 1080 px at density 3.0 gives 360;
            // the float result is truncated.
            width = (int) (outMetrics.widthPixels / outMetrics.density);
        }catch (Exception e) {
            e.printStackTrace();
        }
        return width;
    }

    /**
     * 获取屏幕高度
     * */
    public static int getScreenHeight(Activity activity, String param) {
        int height = 0;
        try{
            WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics outMetrics = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(outMetrics);
            // Same conversion as the width, e.g. 1920 px at density 3.0 gives 640; 0 if anything
            // throws.
            height = (int) (outMetrics.heightPixels / outMetrics.density);
        }catch (Exception e) {
            e.printStackTrace();
        }
        return height;
    }

    /**
     * 判断屏幕方向
     * */
    public static boolean isPortrait(Activity activity, String param) {
        // Only ORIENTATION_LANDSCAPE gives false, so undefined orientations and errors count as
        // portrait.
        boolean portrait = true;
        try{
            Configuration mConfiguration = activity.getResources().getConfiguration(); //获取设置的配置信息
            int orientation = mConfiguration.orientation;
            if(orientation == Configuration.ORIENTATION_LANDSCAPE) {
                portrait = false;
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
        return portrait;
    }
}
