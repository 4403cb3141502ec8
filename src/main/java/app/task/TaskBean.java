/*
 * Holds one task's settings and state, and turns them into a flat JSON object for display. Most
 * fields are plain properties. The task's content, including its list of branches, sits in
 * taskContentBean, and nowTaskBranch chooses which branch getCurTaskBranch returns. getTaskJson
 * reads the content and that current branch, so both should be in place before it is called.
 * setWeight folds the top and perfect flags into the stored weight at the moment it is called, so
 * those flags must be set first.
 */
package app.task;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TaskBean implements Serializable {

    private String id;
    private String name;
    private String enterType;
    private String showLocation;//广告的展示位置
    /**
     * Public, so a direct write here skips the clamping and flag offsets that setWeight applies.
     */
    public int weight = 0;//优先级(置顶->完美->普通)
    private boolean isTopTask = false;//是否置顶
    private boolean isPerfectTask = false;//是否完美任务
    private String referrer;//referrer供应商
    private int reliveTimes = 0;//已经复活的次数
    private int reliveInterval = 24;//复活的间隔时间
    private int reLiveCount = 0;//复活的次数
    private int version = 0;//对应的任务模式版本

    private long taskSaveTime;//任务的保存时间
    private boolean isDefaultTask = false;//是否为默认任务
    private boolean isSingleShow = false;//任务是否只能显示一次

    private long taskStartTime;//任务的开始时间
    private long taskCloseTime;//任务的结束时间
    private boolean isHolidaySale = false;//是否开启节日大促
    private String marketingTime;//节日大促的时间

    private TaskTacticsBean taskTacticsBean;//任务的配置策略
    /**
     * Its branch list is read by getPatchSize, getCurTaskBranch and getTaskBranch; when it is
     * null, getTaskJson returns an empty object.
     */
    private TaskContent taskContentBean;//任务界面的内容

    private String realBrowser;//指定的浏览器
    private boolean isButtonStart;//是否按键启动
    private boolean showBannerRule = true;//任务banner是否显示规则
    private String adPubId;//当前任务内置的广告id
    private String expireTime;//任务文件有效期

    /**
     * Starts hidden; getTaskJson reads it to pick the status text and whether the completion flag
     * is written.
     */
    private TaskState taskState = TaskState.INACTIVITY;
    /**
     * Chooses, by matching number, which TaskBranch.BranchIndex getCurTaskBranch looks for.
     */
    private BranchType nowTaskBranch = BranchType.BRANCH1;//当前任务分支

    public String getAdPubId() {
        return adPubId;
    }

    public void setAdPubId(String adPubId) {
        this.adPubId = adPubId;
    }

    public String getInterstitialPage() {
        return interstitialPage;
    }

    public void setInterstitialPage(String interstitialPage) {
        this.interstitialPage = interstitialPage;
    }

    private String interstitialPage;//插屏的展示页面

    public boolean isButtonStart() {
        return isButtonStart;
    }

    public void setButtonStart(boolean buttonStart) {
        isButtonStart = buttonStart;
    }

    public enum BranchType {
        BRANCH1,//分支1
        BRANCH2,//分支2
        BRANCH3//分支3
    }

    public boolean isShowBannerRule() {
        return showBannerRule;
    }

    public void setShowBannerRule(boolean showBannerRule) {
        this.showBannerRule = showBannerRule;
    }

    public String getShowLocation() {
        return showLocation;
    }

    public void setShowLocation(String showLocation) {
        this.showLocation = showLocation;
    }

    public boolean isSingleShow() {
        return isSingleShow;
    }

    public void setSingleShow(boolean singleShow) {
        isSingleShow = singleShow;
    }

    public boolean isSetReferrer() {
        return isSetReferrer;
    }

    public void setSetReferrer(boolean isSetReferrer) {
        this.isSetReferrer = isSetReferrer;
    }

    public String getReferrer() {
        return referrer;
    }

    public void setReferrer(String referrer) {
        this.referrer = referrer;
    }

    private boolean isSetReferrer;//是否需要设置referrer参数

    public boolean isDefaultTask() {
        return isDefaultTask;
    }

    public void setDefaultTask(boolean defaultTask) {
        isDefaultTask = defaultTask;
    }

    /**
     * 获取任务文件过期的时间
     */
    public String getExpireTime() {
        return expireTime;
    }

    /**
     * 设置任务文件过期时间
     */
    public void setExpireTime(String expireTime) {
        this.expireTime = expireTime;
    }

    public TaskBean() {
        super();
    }

    public boolean isHolidaySale() {
        return isHolidaySale;
    }

    public void setHolidaySale(boolean holidaySale) {
        isHolidaySale = holidaySale;
    }

    public String getMarketingTime() {
        return marketingTime;
    }

    public void setMarketingTime(String marketTime) {
        this.marketingTime = marketTime;
    }

    public int getReLiveCount() {
        return reLiveCount;
    }

    public void setReLiveCount(int reLiveCount) {
        this.reLiveCount = reLiveCount;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEnterType() {
        return enterType;
    }

    public void setEnterType(String enterType) {
        this.enterType = enterType;
    }

    /**
     * Boxes the int field; the value is whatever setWeight or a direct write to weight last left
     * there.
     */
    public Integer getWeight() {
        return weight;
    }

    /**
     * Maps the raw weight into bands so top tasks rank above perfect ones and perfect above
     * normal. Any value at or below 0 becomes 0 whatever the flags. Other values are first capped
     * at 1000. A top task then gets +1000 (range 1001 to 2000), a perfect task gets +100 capped at
     * 200, and a normal task is capped at 100. Worked: 50 gives 1050 top, 150 perfect, 50 normal;
     * 150 gives 1150 top, 200 perfect, 100 normal.
     */
    public void setWeight(int weight) {
        if (weight <= 0) {
            this.weight = 0;
            return;
        }
        if (weight > 1000) {
            weight = 1000;
        }
        // The flags are read now, so calling setTopTask or setPerfectTask after this leaves the
        // weight in its old band until setWeight runs again.
        if (isTopTask) {
            this.weight = weight + 1000;
        } else if (isPerfectTask) {
            this.weight = weight + 100;
            if (this.weight > 200) {
                this.weight = 200;
            } else if (this.weight < 100) {
                this.weight = 100;
            }
        } else {
            this.weight = weight;
            if (this.weight > 100) {
                this.weight = 100;
            }
        }
    }


    public boolean isTopTask() {
        return isTopTask;
    }

    public void setTopTask(boolean topTask) {
        isTopTask = topTask;
    }

    public boolean isPerfectTask() {
        return isPerfectTask;
    }

    public void setPerfectTask(boolean perfectTask) {
        isPerfectTask = perfectTask;
    }

    public int getReliveTimes() {
        return reliveTimes;
    }

    public void setReliveTimes(int reliveTimes) {
        this.reliveTimes = reliveTimes;
    }

    public int getReliveInterval() {
        return reliveInterval;
    }

    public void setReliveInterval(int reliveInterval) {
        this.reliveInterval = reliveInterval;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public long getTaskSaveTime() {
        return taskSaveTime;
    }

    public void setTaskSaveTime(long taskSaveTime) {
        this.taskSaveTime = taskSaveTime;
    }

    public TaskContent getTaskContentBean() {
        return taskContentBean;
    }

    public void setTaskContentBean(TaskContent taskContentBean) {
        this.taskContentBean = taskContentBean;
    }

    public TaskTacticsBean getTaskTacticsBean() {
        return taskTacticsBean;
    }

    public void setTaskTacticsBean(TaskTacticsBean taskTacticsBean) {
        this.taskTacticsBean = taskTacticsBean;
    }

    public String getRealBrowser() {
        return realBrowser;
    }

    public void setRealBrowser(String realBrowser) {
        this.realBrowser = realBrowser;
    }

    public long getTaskStartTime() {
        return taskStartTime;
    }

    public void setTaskStartTime(long taskStartTime) {
        this.taskStartTime = taskStartTime;
    }

    public long getTaskCloseTime() {
        return taskCloseTime;
    }

    public void setTaskCloseTime(long taskCloseTime) {
        this.taskCloseTime = taskCloseTime;
    }

    public TaskState getTaskState() {
        return taskState;
    }

    /*
     * 默认为不激活态
     */
    public void setTaskState(TaskState taskState) {
        this.taskState = taskState;
    }

    public BranchType getNowTaskBranch() {
        return nowTaskBranch;
    }

    public void setNowTaskBranch(BranchType nowTaskBranch) {
        this.nowTaskBranch = nowTaskBranch;
    }

    /**
     * 获取json数据
     */
    public JSONObject getTaskJson() {
        // Fields are added only when taskContentBean exists; otherwise the empty object is
        // returned.
        JSONObject jsonObject = new JSONObject();
        try {
            TaskContent taskContent = this.getTaskContentBean();
            if (taskContent != null) {
                // putOpt skips null values, so missing properties are left out of the JSON instead
                // of being written as null.
                jsonObject.putOpt("id", this.getId());
                jsonObject.putOpt("isTopTask", this.isTopTask());
                jsonObject.putOpt("isPerfectTask", this.isPerfectTask());
                jsonObject.putOpt("isHolidaySale", this.isHolidaySale());
                jsonObject.putOpt("marketingTime", this.getMarketingTime());
                jsonObject.putOpt("enterType", this.getEnterType());
                jsonObject.putOpt("isButtonStart", this.isButtonStart());
                // This flag comes from TaskTexts, not from this task's own fields.
                boolean earnRewards = TaskTexts.getEarnRewards();
                jsonObject.putOpt("earnRewards", earnRewards);
                jsonObject.putOpt("ad_pubid", this.getAdPubId());
                // Image fields go through TaskUtils.getImageUrl before being stored, while text
                // fields such as promote_video or webUrl are copied as they are.
                jsonObject.putOpt("icon", TaskUtils.getImageUrl(taskContent.getIcon()));
                String title = taskContent.getTitle();
                jsonObject.putOpt("title", title);
                String iconTips = taskContent.getIcon_tips();
                jsonObject.putOpt("icon_tips", TaskUtils.getImageUrl(iconTips));
                jsonObject.putOpt("promote", taskContent.getPromote());
                String imgUrl = TaskUtils.getImageUrl(taskContent.getPromote_img());
                jsonObject.putOpt("promote_img", imgUrl);
                jsonObject.putOpt("promote_video", taskContent.getPromote_video());
                jsonObject.putOpt("sdesc", taskContent.getSdesc());
                jsonObject.putOpt("tasktype", taskContent.getTasktype());
                jsonObject.putOpt("target_feature", taskContent.getTarget_feature());
                jsonObject.putOpt("target_pkgname", taskContent.getTarget_pkgname());
                jsonObject.putOpt("target_icon", TaskUtils.getImageUrl(taskContent.getTarget_icon()));
                jsonObject.putOpt("target_id", taskContent.getTarget_id());
                jsonObject.putOpt("webUrl", taskContent.getWebUrl());
                jsonObject.putOpt("appstore", taskContent.getAppstore());
                jsonObject.putOpt("sdk_inter_portrait_img", TaskUtils.getImageUrl(taskContent.getSdkIntersPortraitImg()));
                jsonObject.putOpt("sdk_inter_landscape_img", TaskUtils.getImageUrl(taskContent.getSdkIntersLandscapeImg()));
                jsonObject.putOpt("sdk_inter_square_img", TaskUtils.getImageUrl(taskContent.getSdkIntersPhotosTextImg()));
                jsonObject.putOpt("sdk_native_promote_img", TaskUtils.getImageUrl(taskContent.getSdkNativePromoteImg()));
                // Branch keys are added only when a branch exists whose index matches
                // nowTaskBranch.
                TaskBranch taskBranch = this.getCurTaskBranch();
                if (taskBranch != null) {
                    jsonObject.putOpt("action_name", taskBranch.getAction_name());
                    String rule = taskBranch.getRule();
                    jsonObject.putOpt("rule", rule);
                    long exprienceTime = taskBranch.getExprienceTime();
                    jsonObject.putOpt("exprienceTime", exprienceTime);
                    jsonObject.putOpt("rewards_name", taskBranch.getRewards_name());
                    String imageUrl = TaskUtils.getImageUrl(taskBranch.getRewards_icon());
                    jsonObject.putOpt("rewards_icon", imageUrl);
                    // put, unlike putOpt, always writes this boolean.
                    jsonObject.put("isShowRule", taskBranch.isShowRule());

                    jsonObject.putOpt("detail_describe_title", taskBranch.getDetail_describe_title());
                    jsonObject.putOpt("detail_describe", taskBranch.getDetail_describe());
                    List<String> descImgList = TaskUtils.splitToList(taskBranch.getDetail_describe_img());
                    // Each entry from splitToList is mapped through getImageUrl and joined with
                    // commas. An empty or null list yields an empty string. An empty or null
                    // leading result is replaced by the next one, so no leading comma appears.
                    String resultImgUrls = "";
                    if (descImgList != null && descImgList.size() > 0) {
                        Iterator<String> iterator = descImgList.iterator();
                        while (iterator.hasNext()) {
                            String imgUrl1 = iterator.next();
                            if (TextUtils.isEmpty(resultImgUrls)) {
                                resultImgUrls = TaskUtils.getImageUrl(imgUrl1);
                            } else {
                                resultImgUrls = resultImgUrls + "," + TaskUtils.getImageUrl(imgUrl1);
                            }
                        }
                    }
                    jsonObject.putOpt("detail_describe_img", resultImgUrls);

                    String detail_guide_img = taskBranch.getDetail_guide_img();
                    String detailGuideImgUrl = TaskUtils.getImageUrl(detail_guide_img);
                    jsonObject.putOpt("detail_guide_img", detailGuideImgUrl);
                    jsonObject.putOpt("detail_copy", taskBranch.getDetail_copy());
                    // Already scaled by the branch's rewards_rate inside getRewards_count.
                    int rewardCount = taskBranch.getRewards_count();
                    boolean mHoliday = this.isHolidaySale();
                    // isMarketTime checks the holiday flag again and also needs the current date
                    // to fall inside marketingTime.
                    boolean mTime = taskBranch.isMarketTime(this);
                    // During an active holiday sale the shown reward doubles: a branch count of 10
                    // at rate 1.5 gives 15, which is written here as 30.
                    if (mHoliday && mTime) {
                        jsonObject.putOpt("rewards_count", rewardCount * 2);
                    } else {
                        jsonObject.putOpt("rewards_count", rewardCount);
                    }
                    TaskState taskState = this.getTaskState();
                    // RUNNING gets the running text. CLOSE and COMPLETED also set the flag under
                    // TaskConfig4.taskCompleteKey. INACTIVITY, ACTIVITY or a null state fall to
                    // the last case.
                    if (TaskState.RUNNING.equals(taskState)) {
                        String runningLanguage = TaskTexts.getRunningLanguage();
                        jsonObject.put("taskStateLanguage", runningLanguage);
                    } else if (TaskState.CLOSE.equals(taskState) || TaskState.COMPLETED.equals(taskState)) {
                        jsonObject.put(TaskConfig4.taskCompleteKey, true);
                        String completedLanguage = TaskTexts.getCompletedLanguage();
                        jsonObject.put("taskStateLanguage", completedLanguage);
                    } else {
                        // put with a null value removes the key, so these states leave
                        // taskStateLanguage out of the result.
                        jsonObject.put("taskStateLanguage", null);
                    }
                    jsonObject.put("TaskDescTips", TaskTexts.getTaskDescTips());
                    jsonObject.put("TaskPicDescTips", TaskTexts.getTaskPicDescTips());
                }
            }
        } catch (JSONException e) {
            // On a JSON error, the object is returned with whatever keys were added before the
            // error.
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * 获取任务分支的数量
     */
    public int getPatchSize() {
        // Counts list entries, not distinct indices; it is 0 when the content or its list is null.
        int branchCount = 0;
        TaskContent taskContent = this.getTaskContentBean();
        if (taskContent != null) {
            List<TaskBranch> taskBranchList = taskContent.getTaskBranchBeans();
            if (taskBranchList != null) {
                branchCount = taskBranchList.size();
            }
        }
        return branchCount;
    }

    /**
     * 获取最后一个有效的任务分支
     */
    public TaskBean.BranchType getLastBranch() {
        // Picks by list size: 1, 2 or 3 map to BRANCH1, BRANCH2 or BRANCH3, and any other size,
        // including 0 or more than 3, falls back to BRANCH1.
        int patchSize = this.getPatchSize();
        if (patchSize == 1) {
            return TaskBean.BranchType.BRANCH1;
        } else if (patchSize == 2) {
            return TaskBean.BranchType.BRANCH2;
        } else if (patchSize == 3) {
            return TaskBean.BranchType.BRANCH3;
        }
        return TaskBean.BranchType.BRANCH1;
    }

    /**
     * 获取当前任务的分支
     */
    public TaskBranch getCurTaskBranch() {
        // Translates nowTaskBranch to the BranchIndex with the same number and returns the first
        // branch in list order with that index. It returns null if none matches, if the list is
        // empty or missing, or if nowTaskBranch is null.
        TaskContent taskContent = this.getTaskContentBean();
        List<TaskBranch> taskBranchList = null;
        if (taskContent != null) {
            taskBranchList = taskContent.getTaskBranchBeans();
            if (taskBranchList != null && taskBranchList.size() > 0) {
                BranchType branchType = this.getNowTaskBranch();
                TaskBranch.BranchIndex branchIndex1 = TaskBranch.BranchIndex.INDEX1;
                TaskBranch.BranchIndex branchIndex2 = TaskBranch.BranchIndex.INDEX2;
                TaskBranch.BranchIndex branchIndex3 = TaskBranch.BranchIndex.INDEX3;
                Iterator<TaskBranch> iterator = taskBranchList.iterator();
                while (iterator.hasNext()) {
                    TaskBranch taskBranch = iterator.next();
                    TaskBranch.BranchIndex index = taskBranch.getIndex();
                    if (BranchType.BRANCH1.equals(branchType)) {
                        if (branchIndex1.equals(index)) {
                            return taskBranch;
                        }
                    } else if (BranchType.BRANCH2.equals(branchType)) {
                        if (branchIndex2.equals(index)) {
                            return taskBranch;
                        }
                    } else if (BranchType.BRANCH3.equals(branchType)) {
                        if (branchIndex3.equals(index)) {
                            return taskBranch;
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * 根据分支类型获取任务分支的内容
     */
    public TaskBranch getTaskBranch(TaskBranch.BranchIndex branchIndex) {
        // Returns the first branch in list order with the given index, or null. branchIndex must
        // not be null when the list has entries, because equals is called on it.
        TaskContent taskContent = this.getTaskContentBean();
        if (taskContent != null) {
            List<TaskBranch> taskBranchList = taskContent.getTaskBranchBeans();
            if (taskBranchList != null && taskBranchList.size() > 0) {
                Iterator<TaskBranch> iterator = taskBranchList.iterator();
                while (iterator.hasNext()) {
                    TaskBranch taskBranch = iterator.next();
                    TaskBranch.BranchIndex index = taskBranch.getIndex();
                    if (branchIndex.equals(index)) {
                        return taskBranch;
                    }
                }
            }
        }
        return null;
    }

    /**
     * 根据图片链接获取分享图的链接
     */
    public String getShareImgUrl(String imgUrl) {
        // Returns null for empty input or for anything TaskUtils does not accept as an image link.
        // Otherwise it hashes only the last path segment, so links in different folders with the
        // same file name give the same result.
        if (TextUtils.isEmpty(imgUrl) || !TaskUtils.getInstance().isImageUrl(imgUrl)) {
            return null;
        } else {//如果是图片链接
            // With no slash the whole string is used; otherwise the segment starts after the last
            // slash, so img/banner.png gives banner.png.
            int index = imgUrl.lastIndexOf("/");
            if (index == -1) {
                index = 0;
            } else {
                index++;
            }
            String targetTitle = imgUrl.substring(index);
            return TaskConfig4.taskPrefix + HashUtils.hash(targetTitle);
        }
    }

    public enum TaskState {
        INACTIVITY,//隐藏态
        ACTIVITY,//激活态
        RUNNING,//运行态
        COMPLETED,//完成态
        CLOSE//下线态
    }
}
