/*
 * Turns the cached server JSON stored under last_app_data into a filtered list of TaskBean
 * objects, each with localized content, advertiser targeting and reward branches, and stores the
 * slot task types and limits in TaskRepository as a TaskConfig. The same singleton then drives
 * display: it picks a preloaded or current task for a dialog, interstitial, native or banner slot,
 * builds the matching web view, and reports shows, completions and closes through TaskStatistics.
 * Task state moves from RUNNING to COMPLETED through TaskFlags and TaskRepository. One dialog
 * field and a list of shown task IDs stop the same task from being shown twice by the dialog and
 * interstitial paths until that state is cleared.
 */
package app.task;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.obvadex.commons.task.TaskViewListener;
import com.obvadex.commons.task.service.TaskCheckService;
import com.obvadex.commons.task.ui.TaskShowMsg;
import com.obvadex.commons.task.ui.WebActivity;
import com.obvadex.commons.task.ui.webview.TaskBannerWebView;
import com.obvadex.commons.task.ui.webview.TaskInterstitialWebView;
import com.obvadex.commons.task.ui.webview.TaskNativeWebView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Keeps only the current dialog and the shown-ID list as its own state; parsed tasks, config and
 * flags live in TaskRepository, TaskFlags, TaskPreloadManager and TaskConfig4 statics.
 */
public class TaskStatusManager {

    /**
     * Prefix for every log line written by this class; it is package-visible, not private.
     */
    static String logTag = "TaskManager";

    private static TaskStatusManager instance;

    private TaskStatusManager() {
    }

    /**
     * Creates the instance on first use with no locking; every later call returns that same
     * object.
     */
    public static TaskStatusManager getInstance() {
        if (instance == null) {
            instance = new TaskStatusManager();
        }
        return instance;
    }

    /**
     * 解析缓存的任务数据，返回可展示的任务列表
     *
     * @return 任务列表
     */
    public List<TaskBean> loadTasks() {

        // The list is created before parsing, so the caller always gets a list, empty when the
        // cached string is empty or the JSON cannot be read.
        List<TaskBean> tasks = new ArrayList<>();
        try {
            String json = AppContext.prefs.getString("last_app_data");

            if (TextUtils.isEmpty(json)) {
                TaskLog.debug(logTag + " task data is null");
                return tasks;
            }

            // Malformed text makes the JSONObject constructor throw JSONException, which the catch
            // below swallows, leaving the list empty.
            JSONObject root = new JSONObject(json);

            // parseTaskList appends into the list passed in and returns that same list.
            tasks = parseTaskList(root, tasks);

            // Runs after task parsing on every load, so the stored TaskConfig is rebuilt even when
            // the task array is empty.
            parseAdTypeConfig(root);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return tasks;
    }

    /**
     * Builds a fresh TaskConfig on every call, so fields not found in the JSON keep TaskConfig's
     * own initial values rather than earlier parsed ones.
     */
    private void parseAdTypeConfig(JSONObject obj) {

        try {
            JSONObject root = obj;
            JSONObject cfg = root.optJSONObject("cfg");
            // With no cfg node nothing is stored, so TaskRepository keeps whatever TaskConfig it
            // held before this load.
            if (cfg == null) {
                TaskLog.debug(logTag + " task ctf msg is null");
                return;
            }

            TaskConfig taskConfig = new TaskConfig();

            // parseAppTaskTypes fills the object in place; its return value is the same object and
            // is not needed here.
            parseAppTaskTypes(taskConfig, cfg);

            JSONObject ctrl = cfg.optJSONObject("adtype_ctrl");
            // Without adtype_ctrl the slot task types are still saved, but the counts, delay and
            // follow map keep TaskConfig's initial values.
            if (ctrl == null) {
                TaskLog.debug(logTag + " task ad_type_ctrl msg is null");
                TaskRepository.getInstance().setTaskControl(taskConfig);
                return;
            }

            taskConfig = parseFollowMaxCount(taskConfig, ctrl);

            // Non-positive or missing limits fall back to TaskConfig4 defaults. The daily cap
            // falls back to maxTaskDaily.
            int maxTaskCount = ctrl.optInt("task_max_number");
            // optInt gives 0 for a missing key, so an absent task_max_number stores
            // TaskConfig4.maxTaskCount, while 5 stores 5 and -2 also falls back.
            if (maxTaskCount > 0) {
                taskConfig.setTaskMaxCount(maxTaskCount);
            } else {
                taskConfig.setTaskMaxCount(TaskConfig4.maxTaskCount);
            }
            // Same rule for the daily cap: max_task_daily of 3 is kept, 0, a negative value or a
            // missing key store TaskConfig4.maxTaskDaily.
            int maxTaskDaily = ctrl.optInt("max_task_daily");
            if (maxTaskDaily > 0) {
                taskConfig.setTaskMaxDaily(maxTaskDaily);
            } else {
                taskConfig.setTaskMaxDaily(TaskConfig4.maxTaskDaily);
            }

            // task_delay has no fallback: a missing key stores 0 and a negative value is stored as
            // is.
            int taskDelay = ctrl.optInt("task_delay");
            taskConfig.setTaskDelayTime(taskDelay);

            TaskRepository.getInstance().setTaskControl(taskConfig);

            // Logs the raw JSON values, not the fallbacks actually stored, so a logged 0 can mean
            // a TaskConfig4 default was applied.
            TaskLog.debug(logTag + " taskMaxCount:" + maxTaskCount + " taskDelay:" + taskDelay
                            + " maxTaskDaily:" + maxTaskDaily
            );
        } catch (NullPointerException e) {
            // Only NullPointerException is handled here; any other runtime exception reaches the
            // catch in loadTasks.
            e.printStackTrace();
        }
    }

    /**
     * 读取 "app" 节点中各广告位的任务类型
     *
     * @param taskConfig task config
     * @param ctrl       cfg 节点
     */
    private TaskConfig parseAppTaskTypes(TaskConfig taskConfig, JSONObject ctrl) {
        try {
            if (ctrl == null) {
                return taskConfig;
            }
            // The slot task types live in cfg.app; without it all three keep TaskConfig's initial
            // values.
            JSONObject app = ctrl.optJSONObject("app");
            if (app == null) {
                return taskConfig;
            }
            // optInt returns 0 for a missing key, and getTaskTypeName turns 0 into "allTask", so
            // an absent type means no type filter for that slot.
            int interstitialTaskType = app.optInt("interstitialTaskType");
            taskConfig.setInterstitialTaskType(interstitialTaskType);

            int bannerTaskType = app.optInt("bannerTaskType");
            taskConfig.setBannerTaskType(bannerTaskType);

            // The native slot type is read from the key nativeadTaskType.
            int nativeTaskType = app.optInt("nativeadTaskType");
            taskConfig.setNativeTaskType(nativeTaskType);

            TaskLog.debug(logTag + " interstitialTaskType:" + interstitialTaskType
                    + " bannerTaskType:" + bannerTaskType
                    + " nativeTaskType:" + nativeTaskType
            );

        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return taskConfig;
    }

    private TaskConfig parseFollowMaxCount(TaskConfig taskConfig, JSONObject ctrl) {
        try {
            // optString yields an empty string when the key is absent; a null or empty split
            // result leaves the follow map unset on the config.
            String msg = ctrl.optString("task_follow_maxcount");
            TaskLog.debug(logTag + " followMaxCount Msg:" + msg);
            List<String> list = TaskUtils.splitToList(msg);
            if (list != null && list.size() > 0) {
                // Each list item is folded into the map by putFollowMaxCount, and the map it
                // returns is used for the next item.
                Map taskFollowMap = new HashMap<>();
                for (String item : list) {
                    taskFollowMap = TaskUtils.putFollowMaxCount(taskFollowMap, item);
                }
                taskConfig.setTaskFollowMaxMap(taskFollowMap);
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return taskConfig;
    }

    /**
     * Expects root.task to be an array of groups, each carrying an ad_pubid and a nested tasks
     * array; the nested entries become TaskBean objects.
     */
    private List<TaskBean> parseTaskList(JSONObject root, List<TaskBean> tasks) {
        try {
            JSONArray tasksArr = root.optJSONArray("task");
            if (tasksArr != null && tasksArr.length() > 0) {
                // The stored single-rewards list is read once here and shared by every task in
                // this parse for reward lookup.
                List<TaskBean> singleTaskList = TaskFlags.getSingleRewards();
                for (int i = 0; i < tasksArr.length(); i++) {
                    JSONObject goalTask = tasksArr
                            .optJSONObject(i);
                    if (goalTask == null) {
                        continue;
                    }
                    // An absent ad_pubid gives an empty string, which is copied onto every task of
                    // that group.
                    String pubId = goalTask.optString("ad_pubid");

                    JSONArray taskSingle = goalTask.optJSONArray("tasks");

                    if (taskSingle != null && taskSingle.length() > 0) {
                        for (int ix = 0; ix < taskSingle.length(); ix++) {
                            JSONObject taskJson = taskSingle.optJSONObject(ix);
                            if (taskJson == null) {
                                continue;
                            }
                            TaskBean task = parseTask(singleTaskList, taskJson);
                            if (task != null) {
                                // The publisher ID is set before filtering so TaskFilter can take
                                // it into account.
                                task.setAdPubId(pubId);
                                // A task is kept only if it passes TaskFilter and has a positive
                                // weight; for example an entry with no weight key gets 0 from
                                // optInt and is dropped.
                                if (TaskFilter.getInstance().isFiltered(task)) {
                                    continue;
                                }
                                if (task.getWeight() <= 0) {
                                    continue;
                                }
                                tasks.add(task);
                            }
                        }
                    }
                }
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return tasks;
    }

    /**
     * 解析任务
     *
     * @param singleRewards 任务
     * @param goalTask      任务数据
     * @return 任务类
     */
    private TaskBean parseTask(List<TaskBean> singleRewards, JSONObject goalTask) {

        // The bean is created before the try, so a failure part way returns a partly filled task
        // that still goes through the filter and weight checks.
        TaskBean task = new TaskBean();
        if (goalTask == null) {
            return task;
        }
        try {
            task.setId(goalTask.optString("id"));
            task.setName(goalTask.optString("name"));
            task.setVersion(goalTask.optInt("version"));
            // optLong, optInt and optBoolean give 0 or false for absent keys, so missing fields
            // never throw here.
            task.setTaskSaveTime(goalTask.optLong("taskSaveTime"));
            task.setTopTask(goalTask.optBoolean("isTopTask"));
            task.setPerfectTask(goalTask.optBoolean("isPerfectTask"));
            task.setWeight(goalTask.optInt("weight"));
            task.setReliveTimes(goalTask.optInt("reliveTimes"));
            task.setReliveInterval(goalTask.optInt("reliveInterval"));

            task.setHolidaySale(goalTask.optBoolean("isHolidaySale"));
            task.setMarketingTime(goalTask.optString("marketingTime"));
            task.setExpireTime(goalTask.optString("expireTime"));
            task.setShowLocation(goalTask.optString("show_location"));
            task.setSetReferrer(goalTask.optBoolean("isSetReferrer"));
            task.setReferrer(goalTask.optString("referrer"));
            task.setButtonStart(goalTask.optBoolean("isButtonStart"));
            //任务内容
            task.setTaskContentBean(parseTaskContent(singleRewards, task, goalTask, goalTask.optString("lang_str")));
            //广告主的投放策略
            task.setTaskTacticsBean(parseUserStrategy(goalTask));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return task;
    }

    /**
     * 用户策略
     *
     * @param goalTask 任务数据
     * @return 用户策略
     */
    private TaskTacticsBean parseUserStrategy(JSONObject goalTask) {
        // user_strategy is stored as a JSON string inside the task, so it is read as text and
        // parsed a second time.
        TaskTacticsBean config = new TaskTacticsBean();
        try {
            String userStr = goalTask.optString("user_strategy");
            // An absent or empty strategy returns a bean with no targeting fields set.
            if (TextUtils.isEmpty(userStr)) {
                return config;
            }
            // If the string is not valid JSON, the constructor throws before any setter runs and
            // the empty bean is returned.
            JSONObject userStrateg = new JSONObject(userStr);
            config.setCondition(userStrateg.optString("condition"));
            config.setAge(userStrateg.optString("age"));
            config.setSex(userStrateg.optString("sex"));
            config.setTags(userStrateg.optString("tags"));
            // The JSON key keyword is stored through setKey_words.
            config.setKey_words(userStrateg.optString("keyword"));
            //需要筛选掉的标签
            config.setBan_tags(userStrateg.optString("ban_tags"));

            config.setExist_tags(userStrateg.optString("exist_tags"));

            config.setCategory(userStrateg.optString("category"));

            //设备应用名单
            config.setPkgname_in(userStrateg.optString("pkgname_in"));
            //筛选掉的设备应用名单
            config.setPkgname_out(userStrateg.optString("pkgname_out"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return config;
    }

    /**
     * 解析任务的内容：图标、图片、标题、描述、跳转方式以及分支
     */
    private TaskContent parseTaskContent(List<TaskBean> singleRewards, TaskBean task, JSONObject goalTask, String lang) {
        // Fields are filled in order inside one try, so an exception part way leaves later fields,
        // including the branch list, at TaskContent's initial values.
        TaskContent content = new TaskContent();
        try {

            // task_content is a JSON string chosen for the lang value from the task's lang_str
            // field through TaskLocale.parseLocalized.
            JSONObject taskContent = TaskLocale.parseLocalized(goalTask.optString("task_content"), lang);

            content.setIcon(taskContent.optString("icon"));//图标
            // Each image URL is passed to TaskDownloadManager as soon as it is read, so image
            // caching starts at parse time, not at display time.
            TaskDownloadManager.getInstance().cacheImage(content.getIcon());
            content.setIcon_tips(taskContent.optString("icon_tips"));//图标下面提示文字
            TaskDownloadManager.getInstance().cacheImage(content.getIcon_tips());
            content.setPromote_img(taskContent.optString("promote_img"));//任务大图
            TaskDownloadManager.getInstance().cacheImage(content.getPromote_img());
            content.setTarget_icon(taskContent.optString("target_icon"));
            TaskDownloadManager.getInstance().cacheImage(content.getTarget_icon());
            content.setTitle(taskContent.optString("title"));//任务标题
            content.setPromote(taskContent.optString("promote"));//任务描述
            content.setPromote_video(taskContent.optString("promote_video"));
            content.setSdesc(taskContent.optString("sdesc"));//精简描述文字
            content.setTasktype(taskContent.optString("tasktype"));
            content.setTarget_feature(taskContent.optString("target_feature"));
            content.setTarget_pkgname(taskContent.optString("target_pkgname"));
            content.setTarget_id(taskContent.optString("target_id"));
            content.setUri(taskContent.optString("uri"));
            content.setWebUrl(taskContent.optString("webUrl"));
            content.setBrowser(taskContent.optString("browser"));
            content.setAppstore(taskContent.optString("appstore"));
            content.setRunByWebView(taskContent.optBoolean("isRunByWebView"));
            content.setAppstore_uri(taskContent.optString("appstore_uri"));
            content.setAppstoreName(taskContent.optString("appstoreName"));

            content.setSdkInterStyle(taskContent.optString("sdk_inter_style"));//插屏样式
            content.setSdkIntersPortraitImg(taskContent.optString("sdk_inter_portrait_img"));//竖屏图片
            TaskDownloadManager.getInstance().cacheImage(content.getSdkIntersPortraitImg());
            content.setSdkIntersLandscapeImg(taskContent.optString("sdk_inter_landscape_img"));//横屏图片
            TaskDownloadManager.getInstance().cacheImage(content.getSdkIntersLandscapeImg());
            content.setSdkIntersPhotosTextImg(taskContent.optString("sdk_inter_square_img"));//文字图片组合
            TaskDownloadManager.getInstance().cacheImage(content.getSdkIntersPhotosTextImg());
            //native
            content.setSdkNativeStyle(taskContent.optString("sdk_native_style"));
            content.setSdkNativePromoteImg(taskContent.optString("sdk_native_promote_img"));//任务大图
            TaskDownloadManager.getInstance().cacheImage(content.getSdkNativePromoteImg());
            // Branches are read from the localized content object with the same language, not from
            // the raw task JSON.
            content.setTaskBranchBeans(parseTaskBranches(singleRewards, task, taskContent, lang));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return content;
    }

    /**
     * 解析任务分支
     *
     * @param task        任务
     * @param taskContent 任务内容
     * @return 任务分支
     */
    private List<TaskBranch> parseTaskBranches(List<TaskBean> singleTaskList, TaskBean task, JSONObject taskContent, String lang) {
        List<TaskBranch> taskBranchList = new ArrayList<>();

        try {
            String todo = taskContent.optString("todo");
            JSONObject todoJson = new JSONObject(todo);
            // The branch list follows the key order returned by TaskUtils.getKeys.
            for (String todoKey : TaskUtils.getKeys(todoJson)) {

                // Each branch value is itself localized for the given language; a null result
                // skips that branch.
                JSONObject todoValue = TaskLocale.parseLocalized(todoJson.optString(todoKey), lang);
                if (todoValue == null) {
                    continue;
                }
                // Rewards are filled first so that the rewards icon is known when it is cached
                // just below.
                TaskBranch branch = new TaskBranch();
                //奖励信息
                branch = parseBranchRewards(singleTaskList, branch, todoValue, task.getId());

                TaskDownloadManager.getInstance().cacheImage(branch.getRewards_icon());


                String detail_guide_img = todoValue.optString("detail_guide_img");
                branch.setDetail_guide_img(detail_guide_img);
                // Detail images go through cacheDetailImage, a separate path from cacheImage used
                // for the other images.
                TaskDownloadManager.getInstance().cacheDetailImage(detail_guide_img);

                String detail_describe_img = todoValue.optString("detail_describe_img");
                branch.setDetail_describe_img(detail_describe_img);
                TaskDownloadManager.getInstance().cacheDetailImage(detail_describe_img);

                branch.setStartTime(todoValue.optLong("startTime"));//时间
                branch.setAction_name(todoValue.optString("action_name"));//动作名
                branch.setRule(todoValue.optString("rule"));
                branch.setExprienceTime(todoValue.optLong("exprienceTime"));//体验时长
                branch.setDetail_copy(todoValue.optString("detail_copy"));
                branch.setShowDetail(todoValue.optBoolean("isShowDetail"));//是否显示详情页
                branch.setDetail_describe_title(todoValue.optString("detail_describe_title"));//详情模板标题
                branch.setDetail_describe(todoValue.optString("detail_describe"));//详情模板描述
                branch.setShowRule(todoValue.optBoolean("isShowRule"));//是否是攻略
                branch.setVerificationByApp(todoValue.optBoolean("isVerificationByApp"));//终端验证
                String detailTemplet = todoValue.optString("detail_templet");
                branch.setDetail_templet(detailTemplet);//详情模板
                // downTemplate is only ever set to true here, when no detail template is given;
                // otherwise it keeps TaskBranch's initial value.
                if (TextUtils.isEmpty(detailTemplet)) {
                    branch.setDownTemplate(true);
                }
                branch.setVerification(todoValue.optString("verification"));
                branch.setVerificationByWeb(todoValue.optBoolean("isVerificationByWeb"));//网页验证
                branch.setAppstore_webUrl(todoValue.optString("appstore_webUrl"));

                if ("0".equals(todoKey)) {
                    branch.setIndex(TaskBranch.BranchIndex.INDEX1);
                } else if ("1".equals(todoKey)) {
                    if (branch.getStartTime() <= 0) {
                        continue;
                    }
                    branch.setIndex(TaskBranch.BranchIndex.INDEX2);
                } else if ("2".equals(todoKey)) {
                    if (branch.getStartTime() <= 0) {
                        continue;
                    }
                    branch.setIndex(TaskBranch.BranchIndex.INDEX3);
                }
                // A key other than "0", "1" or "2" passes all three checks and is added with
                // TaskBranch's initial index.
                taskBranchList.add(branch);
            }
        } catch (Exception e) {
            // Branches already added before the failure stay in the returned list.
            TaskLog.debug(logTag + " branch task id:" + task.getId());
            e.printStackTrace();
        }

        return taskBranchList;
    }

    private TaskBranch parseBranchRewards(List<TaskBean> singleTaskList, TaskBranch branch, JSONObject todoValue, String taskId) {

        // Reward data is read from the stored single rewards or the JSON only when showCoins is
        // set. Otherwise every branch gets just the default rewards name and no count, rate or
        // icon.
        if (TaskConfig4.showCoins) {
            // With showCoins on, a non-empty stored single-rewards list lets parseRewardsFromTask
            // try a stored reward first; with no stored list the branch JSON is used directly.
            if (singleTaskList != null && singleTaskList.size() > 0) {
                branch =
                        parseRewardsFromTask(singleTaskList, branch, todoValue, taskId);
            } else {
                branch =
                        applyRewardsFromJson(branch, todoValue);
            }
        } else {
            branch.setRewards_name(TaskLocale.getEmptyRewardsName());
        }
        return branch;
    }

    /**
     * The stored count is divided by the rate and truncated: counter 100 with ratio 10.0 gives 10,
     * with ratio 3.0 gives 33.
     */
    private TaskBranch applyRewards(TaskBranch branch, int counter, double ratio, String icon, String name) {
        // A non-positive counter sets only the empty rewards name; count, rate and icon keep
        // whatever the branch already held.
        if (counter <= 0) {
            branch.setRewards_name(
                    TaskLocale.getEmptyRewardsName());
        } else {
            branch.setRewards_count((int) (counter / ratio));
            branch.setRewards_name(name);
            branch.setRewards_rate(ratio);
            branch.setRewards_icon(icon);
        }
        return branch;
    }

    /**
     * 解析返回金币或者其它物品的类型
     *
     * @param singleTaskList 任务列表
     * @param branch         分支
     * @param todoValue      分支数据
     * @param taskId         任务Id
     * @return 任务分支
     */
    private TaskBranch parseRewardsFromTask(List<TaskBean> singleTaskList, TaskBranch branch, JSONObject todoValue, String taskId) {

        // Set only when a stored reward with the same task ID is applied; otherwise the JSON
        // values are used below.
        boolean flag = false;

        if (singleTaskList != null && singleTaskList.size() > 0) {
            // The ID list is checked first, then findTaskInList must return a task whose ID equals
            // taskId, so an empty taskId never matches.
            List<String> singleTaskIdList =
                    TaskRepository.getInstance().collectTaskIds(singleTaskList);

            if (singleTaskIdList != null && singleTaskIdList.size() > 0 && singleTaskIdList.contains(taskId)) {

                TaskBean taskMirror = TaskRepository.getInstance().findTaskInList(singleTaskList, taskId);
                if (taskMirror != null && !TextUtils.isEmpty(taskId) && taskId.equals(taskMirror.getId())) {

                    // Uses the current branch of the stored task; addRewardTask builds these with
                    // a single INDEX1 branch and BRANCH1 as current.
                    TaskBranch taskBranch =
                            taskMirror.getCurTaskBranch();
                    int taskBranchCounter = taskBranch.getRewards_count();
                    String taskBranchIcon = taskBranch.getRewards_icon();
                    String taskBranchName = taskBranch.getRewards_name();
                    double taskBranchRate = taskBranch.getRewards_rate();
                    branch =
                            applyRewards(branch, taskBranchCounter, taskBranchRate, taskBranchIcon, taskBranchName);
                    flag = true;
                }
            }
        }

        if (flag) {
            return branch;
        }

        // Reached when no stored list exists or no stored task has this ID.
        return applyRewardsFromJson(branch, todoValue);
    }

    /**
     * 从分支数据中读取奖励
     *
     * @param branch    分支
     * @param todoValue 分支数据
     * @return 分支
     */
    private TaskBranch applyRewardsFromJson(TaskBranch branch, JSONObject todoValue) {
        // optInt gives 0 for a missing rewards_count, which leads to the empty rewards name at the
        // end of this method.
        int counter = todoValue.optInt("rewards_count");//金币数量
        // optDouble returns NaN when rewards_rate is missing or not a number. A NaN rate then
        // passes through setRewards_rate unchanged unless TaskConfig4.ratio overrides it.
        double ratio = todoValue.optDouble("rewards_rate");//金币比例
        String icon = todoValue.optString("rewards_icon");//物品图标
        String name = todoValue.optString("rewards_name");//物品名称
        // Positive or non-empty values in TaskConfig4 override the per-branch JSON values field
        // by field. The JSON fields are used only when those settings are unset.
        if (TaskConfig4.rewardsCount > 0) {
            branch.setRewards_count(TaskConfig4.rewardsCount);
        } else {
            branch.setRewards_count(counter);
        }

        if (!TextUtils.isEmpty(TaskConfig4.rewardsIcon)) {
            branch.setRewards_icon(TaskConfig4.rewardsIcon);
        } else {
            branch.setRewards_icon(icon);
        }

        // For example TaskConfig4.ratio of 0 keeps the branch's own rewards_rate, while 2.5
        // replaces it for every branch.
        if (TaskConfig4.ratio > 0f) {
            branch.setRewards_rate(TaskConfig4.ratio);
        } else {
            branch.setRewards_rate(ratio);
        }
        // A non-empty coinUnit replaces the item name from JSON for every branch, unless the
        // counter check below overwrites it.
        if (!TextUtils.isEmpty(TaskConfig4.coinUnit)) {
            branch.setRewards_name(TaskConfig4.coinUnit);
        } else {
            branch.setRewards_name(name);
        }
        // This check runs after the name choice and uses the JSON counter, not the override. A
        // branch whose JSON count is missing or zero always shows the empty rewards name, even
        // when TaskConfig4.rewardsCount is set.
        if (counter <= 0) {
            // For example JSON count 0 with TaskConfig4.rewardsCount 50 stores a count of 50 but
            // the empty rewards name.
            branch.setRewards_name(TaskLocale.getEmptyRewardsName());
        }
        return branch;
    }

    /**
     * Maps 1 to 6 to fixed names; 0 and any other value, such as 7 or -1, give "allTask", so the
     * result is never null or empty.
     */
    public String getTaskTypeName(int taskType) {

        String taskTypeName = "allTask";
        switch (taskType) {
            case 0:

                break;
            case 1: {
                taskTypeName = "app";
            }
            break;
            case 2: {
                taskTypeName = "web";
            }
            break;
            case 3: {
                taskTypeName = "read";
            }
            break;
            case 4: {
                taskTypeName = "shop";
            }
            break;
            case 5: {
                taskTypeName = "share";
            }
            break;
            case 6: {
                taskTypeName = "follow";
            }
            break;
        }
        return taskTypeName;
    }

    /**
     * 开启检查任务服务
     *
     * @param context 上下文
     */
    public void startTaskCheckService(Context context) {
        try {
            // Failures from startService are logged and swallowed, so callers cannot tell whether
            // the service started.
            Intent intent = new Intent(context, TaskCheckService.class);
            context.startService(intent);
        } catch (Exception e) {
            e.printStackTrace();
            TaskLog.error(logTag + " start TaskCheckService is error: " + e.getMessage());
        }
    }

    /**
     * 停止检查任务服务
     *
     * @param context 上下文
     */
    public void stopTaskCheckService(Context context) {
        try {
            // Stop errors are only printed; nothing else is done on failure.
            Intent intent = new Intent(context, TaskCheckService.class);
            context.stopService(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据服务器端设置slot_id和当前活跃的activity展示相关的弹窗
     *
     * @param slotId
     */
    public void showTaskByDialog(Activity context, int taskType, String triggerScene, String slotId) {

        try {
            // The slot name, type and tag are written to TaskPreloadManager before the lookup, so
            // they change even when no task ends up shown.
            String taskTypeName = TaskStatusManager.getInstance().getTaskTypeName(taskType);
            TaskPreloadManager.popWindowSlotId = taskTypeName;
            TaskPreloadManager.popWindowTaskType = taskType;
            TaskPreloadManager.popWindowTag = slotId;

            // A task preloaded for this slot wins; only without one is the current task looked up
            // by type name and slot.
            TaskBean task = TaskFlags.loadPreloadTask(slotId);
            if (task == null) {
                task = TaskFlags.findCurrentTask(taskTypeName, slotId);
            }
            if (task == null) {
                TaskLog.debug(logTag + " task is null ,don't show task!");
                return;
            }

            // Returns without showing when this task ID has already been shown by the dialog or
            // interstitial path since the shown list was last cleared.
            if (!markTaskShown(task.getId())) {
                return;
            }

            // A null current branch throws here and ends in the catch below, which clears the
            // shown list.
            TaskBranch taskBranch = task.getCurTaskBranch();
            boolean isRule = taskBranch.isShowRule();
            TaskLog.debug(logTag + " showTaskByDialog , enterType:" + triggerScene + " locationType:" + slotId + " isRule:" + isRule);
            String enterType = TaskStatistics.toEnterTypeCode(triggerScene);
            task.setEnterType(enterType);
            // The dialog task is also stored as the inter task, so isInterstitialOnHome reads its
            // interstitial page afterwards.
            TaskFlags.setInterTask(task);

            //弹窗默认模板
            if (isRule == true) {
                //显示攻略模板
                showTaskDialog(context, task, null, "dialogRule", 2);
            } else {
                // Both dialog templates use modelStyle 2, which TaskUtils.getDialogStyle turns
                // into the dialog theme.
                showTaskDialog(context, task, null, "dialogDesc", 2);
            }
        } catch (Exception e) {
            // Clearing the shown list on failure lets the same task be offered again later.
            e.printStackTrace();
            //异常释放资源
            clearDialogState();
        }

    }

    public void showTaskInterstitial(TaskViewListener listener, String interstitialPage) {
        try {
            // Looks for a task preloaded under the sdk_inter slot first, then the current task for
            // the interstitial type set in TaskConfig.
            TaskBean task = TaskFlags.loadPreloadTask("sdk_inter");
            if (task == null) {
                task = getAdPlaceTask("sdk_inter");
            }
            Activity currentActivity = ActivityHolder.activity;
            // An interstitial needs a current activity from ActivityHolder; without one nothing is
            // shown and the ID is not marked.
            if (task == null || currentActivity == null) {
                TaskLog.debug(logTag + " showTaskInterstitial task is null");
                return;
            }

            String taskId = task.getId();
            // The ID is marked before the branch check, so a task with a null branch is still
            // recorded as shown.
            if (!markTaskShown(taskId)) {
                return;
            }
            TaskLog.debug(logTag + " showTaskInterstitial task :" + taskId);
            TaskBranch taskBranch = task.getCurTaskBranch();
            if (taskBranch == null) {
                return;
            }
            boolean isRule = taskBranch.isShowRule();
            String enterType = TaskStatistics.toEnterTypeCode("sdk_interstitial");
            task.setEnterType(enterType);
            // The page is stored on the task so isInterstitialOnHome can later check whether it is
            // "home".
            task.setInterstitialPage(interstitialPage);
            TaskFlags.setInterTask(task);
            TaskContent taskContent =
                    task.getTaskContentBean();
            String interStyle = taskContent.getSdkInterStyle();

            TaskLog.debug(logTag + " showTaskInterstitial 1 " + taskId + " interStyle:" + interStyle);
            // An empty style is treated as "default"; there is no fallback for other unknown
            // styles.
            if (TextUtils.isEmpty(interStyle)) {
                interStyle = "default";
            }
            String showStyle = interStyle;
            TaskLog.debug(logTag + " showTaskInterstitial taskId" + taskId + " interStyle:" + taskContent.getSdkInterStyle() + " showStyle:" + showStyle);
            // Styles other than photo, photo_text and default match no case, so nothing is shown
            // but the ID stays marked.
            switch (showStyle) {
                case "photo":
                    // The two photo layouts use modelStyle 1, the default layouts use 2.
                    showTaskDialog(currentActivity, task, listener, "interstitialPhotos", 1);
                    break;
                case "photo_text":
                    showTaskDialog(currentActivity, task, listener, "interstitialText", 1);
                    break;
                case "default":
                    if (isRule == true) {
                        //显示攻略模板
                        showTaskDialog(currentActivity, task, listener, "interstitialVerRule", 2);
                    } else {
                        showTaskDialog(currentActivity, task, listener, "interstitialDesc", 2);
                    }
                    break;
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * 展示弹窗，非主线程时切到主线程
     *
     * @param client 弹窗回调
     */
    public void showTaskDialog(Activity context, TaskBean task, TaskViewListener client, String templateName, int modelStyle) {
        try {
            boolean isMainThread =
                    TaskUtils.isMainThread();
            TaskLog.debug(logTag + " start load dialog,mainThread:" + isMainThread + " main:" + Thread.currentThread().getName());
            // On the main thread the dialog is built at once; otherwise the same arguments and
            // this manager go to a TaskShowRunnable posted on ActivityHolder.handler.
            if (isMainThread) {

                createTaskDialog(context, task, client, templateName, modelStyle);
            } else {
                ActivityHolder.handler.post(
                        new TaskShowRunnable(this, context, task, client, templateName, modelStyle));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The most recently created dialog, shared with closeDialog and clearDialogState.
     */
    private Dialog dialog;

    void createTaskDialog(Activity context, TaskBean task, TaskViewListener client, String templateName, int modelStyle) {
        try {
            int style =
                    TaskUtils.getDialogStyle(modelStyle);

            DialogClickListener callback =
                    createTaskCallback(context, task.getEnterType());

            // Overwriting the field drops the reference to any earlier dialog without dismissing
            // it, so closeDialog reaches only the newest one.
            dialog = null;

            // One web view class serves all templates; templateName picks the layout and style
            // picks the theme.
            dialog = new TaskInterstitialWebView(
                    context,
                    style,
                    task,
                    callback,
                    client,
                    templateName
            );

            //弹窗关闭监听
            setDismissListener(context, dialog, task);

            // If the activity is finishing, the dialog is built but not shown and no show is
            // tracked, while its ID stays in the shown list.
            showDialogAndStat(context, dialog, task, task.getEnterType());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setDismissListener(Activity context, Dialog dialog, TaskBean task) {
        try {
            dialog.setOnDismissListener(new TaskDismissListener(this, context, task));
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    private void showDialogAndStat(Activity context, Dialog dialog, TaskBean task, String enterType) {
        try {
            // Showing a dialog on a finishing activity is skipped to avoid a window error on that
            // activity.
            if (!context.isFinishing()) {
                dialog.show();
                TaskLog.debug(logTag + " statistical dialog or interstitial show,taskId:" + task.getId());
                TaskStatistics.trackShowSingleTask(task, enterType);
                TaskLog.debug(logTag + " showTaskByDialog taskId:" + task.getId() + " enterType:" + enterType);
            }
        } catch (Exception e) {
            // Errors are logged without a stack trace.
            TaskLog.error(logTag + " showTaskDialog error");
        }
    }

    /**
     * 创建弹窗界面的回调接口
     *
     * @param context   上下文
     * @param enterType 入口类型
     * @return DialogClick
     */
    private DialogClickListener createTaskCallback(Activity context, String enterType) {
        // The click listener is bound to this manager, the activity and the task's enter type.
        return new TaskDialogClickListener(this, context, enterType);
    }

    public void closeDialog() {
        try {
            TaskLog.debug(logTag + " close dialog");
            if (dialog != null) {
                // The dismiss listener is removed before dismissing, so TaskDismissListener does
                // not run for this programmatic close.
                dialog.setOnDismissListener(null);
                dialog.dismiss();
                // The shown-ID list is cleared only when a dialog exists; with no dialog this
                // method changes nothing.
                clearDialogState();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void openTask(Context context, TaskBean task, String enterType) {
        if (task == null) {
            return;
        }
        // When the task targets this app, the check marks it RUNNING and logs; the web activity is
        // still opened afterwards.
        if (handleAppVerification(context, task)) {
            TaskLog.debug(logTag + " isVerificationByApp , so come back!");
        }
        openWebActivity(context, task, enterType);
    }

    private void openWebActivity(Context context, TaskBean task, String enterType) {
        try {
            // A null current branch throws NullPointerException, a RuntimeException, which the
            // catch below swallows so no activity starts.
            boolean isShowDetail = task.getCurTaskBranch().isShowDetail();

            TaskLog.debug(logTag + " Open webActivity by single taskId:" + task.getId());
            // start webActivity
            Intent intent = new Intent(context, WebActivity.class);
            // FLAG_ACTIVITY_NEW_TASK is required by Android when starting an activity from a
            // context that is not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            intent.putExtra("singleTask", true);

            intent.putExtra("showDetailTask", isShowDetail);

            intent.putExtra("enterType", enterType);
            intent.putExtra("id", task.getId());
            // The bannerRule extra is added only when shouldRunRuleByWeb agrees, and that check
            // also marks the task as a single show.
            if (shouldRunRuleByWeb(task)) {
                intent.putExtra("bannerRule", true);
            }
            context.startActivity(intent);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    private boolean shouldRunRuleByWeb(TaskBean task) {
        try {
            String enterType = task.getEnterType();
            // All three must hold: enter type code "103", a rule branch and content flagged to run
            // in a WebView.
            if ("103"
                    .equals(enterType) && task.getCurTaskBranch().isShowRule() && task.getTaskContentBean().isRunByWebView()) {
                TaskLog.debug(logTag + " execute rule task by web");
                task.setSingleShow(true);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Returns true only when the current branch needs app verification, the task is not yet
     * RUNNING and target_id equals this app's package name; only then is the task set RUNNING.
     */
    private boolean handleAppVerification(Context context, TaskBean task) {
        try {
            boolean isVerificationByApp = task.getCurTaskBranch().isVerificationByApp();
            if (isVerificationByApp) {
                TaskBean.TaskState taskState = task.getTaskState();
                // An already running task returns false and is left unchanged.
                if (TaskBean.TaskState.RUNNING.equals(taskState)) {
                    return false;
                }
                String targetId = task.getTaskContentBean().getTarget_id();
                String appPackageName = context.getPackageName();
                if (!TextUtils.isEmpty(targetId) && targetId.equals(appPackageName)) {
                    setTaskRunning(task);
                    return true;
                }
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Adds the icon tag to the stored background image name once; the updated map is saved, so
     * later calls find the tag already in the name and only load the image.
     */
    public void applyBackgroundImage() {
        String bgIcon = AdSwitch.iconTag;
        if (TextUtils.isEmpty(bgIcon)) {
            return;
        }
        Map<String, String> headAttr = TaskFlags.getHeadAttribute();
        if (headAttr == null || headAttr.size() <= 0) {
            return;
        }
        for (String key : headAttr.keySet()) {
            // Matches the key spelled "backgroudimg", the same literal saveHeaderConfig writes.
            if ("backgroudimg".equals(key)) {
                String backImg = headAttr.get(key);
                if (!TextUtils.isEmpty(backImg)) {
                    if (!backImg.contains(bgIcon)) {
                        // The tag, prefixed with an underscore, is inserted at the position of the
                        // first underscore in the image name.
                        int index = backImg.indexOf("_");
                        backImg = TaskUtils.insertAt(backImg, "_" + bgIcon, index);
                        headAttr.put(key, backImg);
                        TaskFlags.saveHeadAttribute(headAttr);
                    }
                } else {
                    backImg = "";
                }
                if (!TextUtils.isEmpty(backImg)) {
                    String imagePath = TaskUtils.getImagePath(backImg);
                    TaskLog.debug(logTag + " backImg:" + imagePath + " icon:" + AdSwitch.iconTag);
                    TaskUtils.getInstance()
                            .loadImage(imagePath);
                }
                // Stops after the background key, whether or not an image was loaded.
                return;
            }
        }
    }

    public void completeTask(Context context, TaskBean task) {
        try {
            // Order: state set, state persisted, task added to completed, completion tracked, then
            // the rewards callback.
            task.setTaskState(TaskBean.TaskState.COMPLETED);
            TaskFlags.updateTaskState(task);
            TaskFlags.addCompleteTask(task);
            TaskStatistics.trackComplete(task);
            // A null context falls back to the current activity held by ActivityHolder.
            if (context == null) {
                context = ActivityHolder.activity;
            }

            TaskShowMsg.callbackRewards(context, task);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    public boolean isTaskDone(TaskBean task) {
        try {
            // A task counts as done when CLOSE or COMPLETED; a null task throws here and false is
            // returned.
            TaskBean.TaskState taskState = task.getTaskState();
            if (TaskBean.TaskState.CLOSE.equals(taskState) || TaskBean.TaskState.COMPLETED.equals(taskState)) {
                TaskLog.debug(logTag + " task is " + taskState);
                return true;
            } else {
                return false;
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return false;
    }

    public void setTaskRunning(TaskBean task) {
        try {
            TaskBean.TaskState taskState = task.getTaskState();
            // Only a change of state is persisted, so repeated calls on a running task do not
            // write again.
            if (!TaskBean.TaskState.RUNNING.equals(taskState)) {
                task.setTaskState(TaskBean.TaskState.RUNNING);
                TaskFlags.updateTaskState(task);
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    public void startTaskCheck(Context context, TaskBean task) {
        try {
            // The start time is stored in whole seconds: for example 1,700,000,000,123 ms becomes
            // 1,700,000,000.
            task.setTaskStartTime(System.currentTimeMillis() / 1000L);
            TaskFlags.updateTaskState(task);
            TaskCheckService.startCheck(context, task);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null when the task or its content is null, or when no task type was parsed.
     */
    public String getTaskType(TaskBean task) {
        String tasktype = null;
        try {
            TaskContent taskContentBean = task.getTaskContentBean();
            tasktype = taskContentBean.getTasktype();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return tasktype;
    }

    public View getNativeView(TaskViewListener listener) {
        // Without an application context no task is looked up and null is returned.
        if (AppContext.context != null) {

            TaskBean task = TaskFlags.loadPreloadTask("sdk_native");
            if (task == null) {
                task = getAdPlaceTask("sdk_native");
            }

            if (task != null) {

                // The native path does not use the shown-ID list, so the same task can appear here
                // and in a dialog.
                TaskBranch taskBranch = task.getCurTaskBranch();
                if (taskBranch == null) {
                    return null;
                }
                boolean isRule = taskBranch.isShowRule();
                String enterType = TaskStatistics.toEnterTypeCode("sdk_native");
                task.setEnterType(enterType);
                // The native task is stored in TaskFlags before the view is created, even if the
                // style then matches no case.
                TaskFlags.setNativeTask(task);
                TaskContent taskContent =
                        task.getTaskContentBean();
                String interStyle = taskContent.getSdkNativeStyle();
                if (TextUtils.isEmpty(interStyle)) {
                    interStyle = "default";
                }
                // A style other than photo or default returns null from the end of the method.
                switch (interStyle) {
                    case "photo":
                        // The view is built with ActivityHolder.activity, not with
                        // AppContext.context.
                        return new TaskNativeWebView(ActivityHolder.activity, task, "nativeHasResource", listener);
                    case "default":
                        if (isRule) {
                            TaskLog.debug(logTag + " show native rule task:" + task.getId());
                            return new TaskNativeWebView(ActivityHolder.activity, task, "nativeRule", listener);
                        } else {
                            TaskLog.debug(logTag + " show native desc task:" + task.getId());
                            return new TaskNativeWebView(ActivityHolder.activity, task, "nativeDesc", listener);
                        }
                }
            }
        }
        return null;
    }

    public View getBannerView(int type, TaskViewListener client) {
        try {
            if (AppContext.context != null) {
                TaskBean task = TaskFlags.loadPreloadTask("sdk_banner");
                if (task == null) {
                    task = getAdPlaceTask("sdk_banner");
                }
                if (task != null) {
                    // The banner-rule flag is set once, the first time a rule branch is seen, and
                    // persisted; later calls find it already true.
                    boolean isShowBannerRule = task.isShowBannerRule();
                    boolean isShowRule =
                            task.getCurTaskBranch().isShowRule();
                    if (!isShowBannerRule && isShowRule) {
                        task.setShowBannerRule(true);
                        TaskFlags.updateTaskState(task);
                    }
                    String enterType = TaskStatistics.toEnterTypeCode("sdk_banner");
                    task.setEnterType(enterType);
                    //解决当前横幅被插屏覆盖问题
                    if (!isInterstitialOnHome()) {
                        // The banner task is stored only when the current interstitial was not
                        // shown on the "home" page.
                        TaskFlags.setBannerTask(task);
                    }
                    // The banner view is returned even when the task was not stored in TaskFlags.
                    return new TaskBannerWebView(ActivityHolder.activity, task, type, client);
                }
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return null;
    }

    public boolean isInterstitialOnHome() {
        TaskBean interTask = TaskFlags.getInterTask();
        // True only for the exact page value "home" set by showTaskInterstitial.
        if (interTask != null && "home".equals(interTask.getInterstitialPage())) {
            return true;
        }
        return false;
    }

    public String getTaskTypeByPlace(String slotId) {
        String taskTypeName = "allTask";
        try {
            TaskConfig config = TaskRepository.getInstance().getTaskControl();
            if (config != null) {
                // A switch on a null slotId throws NullPointerException, caught below, so the
                // result stays "allTask", as it does for an unknown slot or a null config.
                switch (slotId) {
                    case "sdk_banner":
                        // Besides returning the name, each case records it in the
                        // TaskPreloadManager field for that slot.
                        taskTypeName = TaskStatusManager.getInstance().getTaskTypeName(config.getBannerTaskType());
                        TaskPreloadManager.bannerSlotId = taskTypeName;
                        break;
                    case "sdk_native":
                        taskTypeName = TaskStatusManager.getInstance().getTaskTypeName(config.getNativeTaskType());
                        TaskPreloadManager.nativeSlotId = taskTypeName;
                        break;
                    case "sdk_inter":
                        taskTypeName = TaskStatusManager.getInstance().getTaskTypeName(config.getInterstitialTaskType());
                        TaskPreloadManager.interstitialSlotId = taskTypeName;
                        break;
                }
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return taskTypeName;
    }

    public boolean hasTaskData(String slotId) {
        String taskType = getTaskTypeByPlace(slotId);
        // The slot's type name is turned into an index for TaskRepository, which must report data
        // for the type before the pool check runs.
        int taskTypeIndex = TaskStatistics.toTaskTypeIndex(taskType);

        boolean hasTask =
                TaskRepository.getInstance().hasTaskData(taskTypeIndex, taskType, false);
        if (hasTask) {
            // Both checks must pass; the pool check for this slot runs only when type data exists.
            hasTask =
                    TaskRepository.getInstance().hasTaskInPool(slotId, taskType);
        }
        TaskLog.debug(logTag + " hasTaskData taskType:" + taskType + " hasTask:" + hasTask);
        return hasTask;
    }

    public void finishTask(String targetId, boolean isSuccess) {
        TaskLog.debug(logTag + " finish taskId:" + targetId + " isFinish");
        // Nothing happens unless a target ID is given and isSuccess is true.
        if (TextUtils.isEmpty(targetId) || !isSuccess) {
            TaskLog.debug(logTag + " taskId is null or isFinish is false");
            return;
        }
        try {
            // An unknown ID gives a null task whose use throws NullPointerException, logged by the
            // catch below.
            TaskBean task = TaskRepository.getInstance().getTaskById(targetId);
            TaskBean.TaskState taskState = task.getTaskState();
            if (!TaskBean.TaskState.RUNNING.equals(taskState)) {
                TaskLog.debug(logTag + " !TaskBean.TaskSTATE.RUNNING");
                return;
            }
            boolean isAppVerification =
                    task.getCurTaskBranch().isVerificationByApp();
            if (!isAppVerification) {
                TaskLog.debug(logTag + " isVerificationByApp is false");
                return;
            }
            String target_id = task.getTaskContentBean().getTarget_id();
            if (TextUtils.isEmpty(target_id)) {
                TaskLog.debug(logTag + " targetId is empty");
                return;
            }
            Activity curActivity = ActivityHolder.activity;
            // Completes the task only when it is RUNNING, needs app verification and its target_id
            // equals the current activity's package; for example target_id com.a with current
            // package com.b does nothing.
            if (curActivity != null && target_id.equals(curActivity.getPackageName())) {
                TaskStatusManager.getInstance().completeTask(curActivity, task);
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
            TaskLog.error(logTag + " setTaskFinished NullPointerException:");
        }
    }

    public void saveHeaderConfig(String titleName, String titleColor, String backImg) {
        try {
            // A new map replaces all previously saved header attributes, not only the ones passed
            // in.
            Map<String, String> headAttr = new HashMap<>();
            String bgIcon = AdSwitch.iconTag;

            // With an icon tag set, the tag is inserted at the first underscore now, so
            // applyBackgroundImage later finds it already present.
            if (!TextUtils.isEmpty(bgIcon) && !TextUtils.isEmpty(backImg)) {
                int index = backImg.indexOf("_");
                backImg = TaskUtils.insertAt(backImg, "_" + bgIcon, index);
            }

            headAttr.put("backgroudimg", backImg);
            if (!TextUtils.isEmpty(backImg)) {
                String imagePath = TaskUtils.getImagePath(backImg);
                // The image is preloaded only when an icon tag exists; without one the name is
                // saved but nothing is loaded.
                if (!TextUtils.isEmpty(bgIcon)) {
                    TaskUtils.getInstance().loadImage(imagePath);
                }
            }
            if (!TextUtils.isEmpty(titleName)) {
                headAttr.put("headTitle", titleName);
            } else {
                // Empty arguments fall back to TaskConfig3's head title and a fixed default color.
                headAttr.put("headTitle", TaskConfig3.getHeadTitle());
            }
            if (!TextUtils.isEmpty(titleColor)) {
                headAttr.put("backgroudColor", titleColor);
            } else {
                headAttr.put("backgroudColor", "#DC2625");
            }
            TaskFlags.saveHeadAttribute(headAttr);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void addRewardTask(String taskId, String rewardsName, String rewardsIcon, int counter, float rate) {
        try {
            // Appends to the stored single-rewards list; an ID added twice is stored twice.
            List<TaskBean> singleTaskList = TaskFlags.getSingleRewards();
            TaskBean task = new TaskBean();
            TaskContent taskContent = new TaskContent();
            TaskBranch taskBranch = new TaskBranch();
            taskBranch.setRewards_icon(rewardsIcon);
            // The float rate is kept on the branch; applyRewards later divides the count by it, so
            // counter 100 with rate 10 shows 10.
            taskBranch.setRewards_rate(rate);
            taskBranch.setRewards_count(counter);
            taskBranch.setRewards_name(rewardsName);
            taskBranch.setIndex(TaskBranch.BranchIndex.INDEX1);
            List<TaskBranch> taskBranchList = new ArrayList<>();
            taskBranchList.add(taskBranch);
            taskContent.setTaskBranchBeans(taskBranchList);
            task.setId(taskId);
            // BRANCH1 is set as current so parseRewardsFromTask reads this single INDEX1 branch
            // through getCurTaskBranch.
            task.setNowTaskBranch(TaskBean.BranchType.BRANCH1);
            task.setTaskContentBean(taskContent);
            if (singleTaskList == null) {
                singleTaskList = new ArrayList<>();
            }
            singleTaskList.add(task);
            TaskLog.debug(logTag + " rewards taskId" + "：" + taskId + " rate:" + rate);
            TaskFlags.saveSingleRewards(singleTaskList);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showTaskList(Context context, int type, String enterType) {
        try {
            TaskLog.debug(logTag + " showTaskList");

            // Returns early when DeviceUtil reports the offer key as disabled.
            if (DeviceUtil.isDisabled(TaskConfig4.offerKey, null, null)) {
                return;
            }

            String taskType = TaskStatusManager.getInstance().getTaskTypeName(type);

            TaskLog.debug(logTag + " showTaskList adType：" + type + " " + taskType + " enterType:" + enterType);
            // getTaskTypeName never returns an empty name, so this block always runs.
            if (!TextUtils.isEmpty(taskType)) {
                TaskPreloadManager.preloadListKey = taskType;
                TaskPreloadManager.preloadTaskType = type;
                // The start flag is cleared before the list opens; isNativeOrInterstitialShowing
                // reads this flag.
                TaskFlags.setStartTaskFlag(false);
                TaskStatistics.trackTaskList(ActivityHolder.activity, taskType, enterType);

                // No FLAG_ACTIVITY_NEW_TASK is added here; if Android refuses the start from a
                // context that is not an Activity, the catch below logs it.
                Intent intent = new Intent(context, WebActivity.class);
                intent.putExtra("adTypeKey", taskType);
                intent.putExtra("id", "taskList");
                intent.putExtra("enterType", TaskStatistics.toEnterTypeCode(enterType));
                context.startActivity(intent);
            }
        } catch (Exception e) {
            TaskLog.error(logTag + " start WebActivity error!" + e.getMessage());
        }
    }

    public void pushTask(Context context, int type) {
        try {
            String taskType = TaskStatusManager.getInstance().getTaskTypeName(type);
            // getTaskTypeName never returns an empty name, so the notification call always runs
            // unless it throws.
            if (!TextUtils.isEmpty(taskType)) {
                TaskNotifier.showTaskNotification(context, taskType);
            }
        } catch (Exception e) {
            TaskLog.error(logTag + " pushTask is error:" + e.getMessage());
        }
    }

    public void refreshTasks(Context context) {
        try {
            if (context != null) {
                long curTime = System.currentTimeMillis();
                // The first call records the current time; later calls reset it only when the
                // clock has moved back, so the elapsed time is never used here.
                if (TaskConfig4.lastTime <= 0L) {
                    TaskConfig4.lastTime = curTime;
                } else {
                    long temp = curTime - TaskConfig4.lastTime;
                    // 系统时间被回拨时重置
                    if (temp < 0L) {
                        TaskConfig4.lastTime = curTime;
                    }
                }
                // With a non-null context, each refresh reapplies the background image, starts the
                // check service and restores the last app data, in that order.
                applyBackgroundImage();
                startTaskCheckService(context);
                TaskFlags.restoreLastAppData();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public TaskBean getAdPlaceTask(String slotId) {
        try {
            TaskStatusManager instance = TaskStatusManager.getInstance();
            String taskTypeByPlace =
                    instance.getTaskTypeByPlace(slotId);
            TaskLog.debug(logTag + " AdPlaceTask: taskType:" + taskTypeByPlace + " locationType:" + slotId);
            // Uses the type configured for the slot, so getTaskTypeByPlace also updates the slot
            // field in TaskPreloadManager.
            return TaskFlags.findCurrentTask(taskTypeByPlace, slotId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * IDs shown by the dialog or interstitial path since the last clear; null means none.
     */
    private List<String> taskIds;

    final void clearDialogState() {
        if (taskIds != null) {
            taskIds.clear();
            taskIds = null;
            // The dialog reference is cleared only when the ID list exists; with a null list both
            // fields are left untouched.
            if (dialog != null) {
                dialog = null;
            }
        }
    }

    /**
     * 避免插屏和弹窗的同一个任务重复出现
     *
     * @param taskId 任务ID
     * @return true: 不存在 false：存在
     */
    private boolean markTaskShown(String taskId) {
        // For example "a" then "b" return true, and "a" again returns false until clearDialogState
        // runs.
        if (taskIds == null) {
            taskIds = new ArrayList<>();
            taskIds.add(taskId);
        } else if (taskIds.contains(taskId)) {
            TaskLog.debug(logTag + " is exist:" + taskId);
            return false;
        } else {
            taskIds.add(taskId);
        }
        return true;
    }

    public boolean isTaskAllowed(String adAllowAppsTag, String currentAppId) {
        boolean isFlag = false;
        try {
            // Rules in order: a null or empty list allows all, "all" allows all, the current app
            // ID allows it, and a sole entry equal to "null" in any case allows all.
            List<String> allowApps = TaskUtils.splitToList(adAllowAppsTag);
            if (allowApps != null && allowApps.size() > 0) {
                if (allowApps.contains("all")) {
                    isFlag = true;
                } else {
                    if (allowApps.contains(currentAppId)) {
                        isFlag = true;
                    }
                }

                if (!isFlag) {
                    // For example a list of [com.a, com.b] with current ID com.c gives false,
                    // while a list of [NULL] gives true.
                    if (allowApps.size() == 1) {
                        String packageName = allowApps.get(0);
                        if (packageName.toLowerCase().equals("null")) {
                            isFlag = true;
                        }
                    }
                }
            } else {
                //如果不存在指定 全量
                isFlag = true;
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return isFlag;
    }

    public void reportLastBannerClose() {
        TaskBean event = TaskFlags.getBannerLastShowTask();
        if (event != null) {
            TaskBean storedTask = TaskRepository.getInstance().getTaskById(event.getId());
            // isTaskDone is called before the null check; it catches the null task itself and
            // returns false.
            boolean isDown = TaskStatusManager.getInstance().isTaskDone(storedTask);
            // A close is reported only for a stored task that is not closed or completed; a done
            // task leaves the last banner in place.
            if (storedTask != null && !isDown) {
                TaskLog.debug(logTag + " statistical last banner close:" + event.getId());
                TaskStatistics.trackClose(event);
                TaskFlags.setBannerLastShowTask(null);
            }
        }
    }

    public boolean isNativeOrInterstitialShowing() {
        // True when either the start-task flag or the interstitial flag is set; showTaskList
        // clears the start flag.
        boolean isNativeFlag = TaskFlags.getStartTaskFlag();
        boolean isInterstitialFlag = TaskFlags.getInterstitialFlag();
        TaskLog.debug(logTag + " native state:" + isNativeFlag + " interstitial state:" + isInterstitialFlag);

        boolean isRealized = false;
        if (isNativeFlag || isInterstitialFlag) {
            isRealized = true;
        }
        TaskLog.debug(logTag + " isShowNativeInters:" + isRealized);
        return isRealized;
    }
}
