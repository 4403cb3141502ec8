/*
 * Holds one branch of a task: its index, reward, rule and detail texts, and verification flags.
 * TaskBean picks a branch by its index and copies these values into its JSON. The reward a caller
 * sees comes from getRewards_count, which scales the stored count by rewards_rate. isMarketTime
 * decides whether a task's holiday period covers the current date, and TaskBean uses that to
 * double the reward.
 */
package app.task;

import android.text.TextUtils;

import java.io.Serializable;

public class TaskBranch implements Serializable {

    public enum BranchIndex {
        INDEX1,//分支1
        INDEX2,//分支2
        INDEX3//分支3
    }

    ;
    /**
     * Compared with BranchIndex values by TaskBean.getCurTaskBranch and getTaskBranch; a null
     * index never matches.
     */
    private BranchIndex index;//任务分支
    private long startTime;//任务分支的开始时间
    private String action_name;
    private String rule;
    private long exprienceTime = 0;//体验时长
    private String rewards_name;//奖励名称
    private int rewards_count;//奖励数量
    /**
     * Multiplier applied in getRewards_count; 1 leaves the count unchanged.
     */
    private double rewards_rate = 1;//奖励倍率
    private String appstore_webUrl;//商店引导页url
    private boolean isDownTemplate = false;//是否已经下载了模板
    private String rewards_icon;//奖励图标
    private boolean isShowRule;//是否显示规则
    private boolean isShowDetail;//是否显示详情
    private String detail_describe_title;//详情描述标题
    private String detail_copy;
    private String detail_describe;
    private boolean isVerificationByApp;//是否app验证模式
    private String detail_describe_img;
    private String detail_guide_img;
    private String detail_templet;
    private String verification;
    private boolean isVerificationByWeb;//是否h5验证模式

    public boolean isVerificationByApp() {
        return isVerificationByApp;
    }

    public void setVerificationByApp(boolean verificationByApp) {
        isVerificationByApp = verificationByApp;
    }

    public String getAppstore_webUrl() {
        return appstore_webUrl;
    }

    public void setAppstore_webUrl(String appstore_webUrl) {
        this.appstore_webUrl = appstore_webUrl;
    }

    public boolean isShowRule() {
        return isShowRule;
    }

    public void setShowRule(boolean showRule) {
        isShowRule = showRule;
    }

    public String getDetail_copy() {
        return detail_copy;
    }

    public void setDetail_copy(String detail_copy) {
        this.detail_copy = detail_copy;
    }

    public boolean isDownTemplate() {
        return isDownTemplate;
    }

    public void setDownTemplate(boolean downTemplate) {
        isDownTemplate = downTemplate;
    }

    public BranchIndex getIndex() {
        return index;
    }

    public void setIndex(BranchIndex index) {
        this.index = index;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public String getAction_name() {
        return action_name;
    }

    public void setAction_name(String action_name) {
        this.action_name = action_name;
    }

    public String getRule() {
        return rule;
    }

    public void setRule(String rule) {
        this.rule = rule;
    }

    public long getExprienceTime() {
        return exprienceTime;
    }

    public void setExprienceTime(long exprienceTime) {
        this.exprienceTime = exprienceTime;
    }

    public String getRewards_name() {
        return rewards_name;
    }

    public void setRewards_name(String rewards_name) {
        this.rewards_name = rewards_name;
    }

    public int getRewards_count() {
        // Returns the stored count times rewards_rate, truncated toward zero after a float step:
        // 10 at rate 1.5 gives 15, and 7 at rate 1.5 gives 10.5 and so 10. The setter stores the
        // raw count, so this differs from what was set unless the rate is 1.
        int rewardsCount = (int) (float) (rewards_count * rewards_rate);
        return rewardsCount;
    }

    public void setRewards_count(int rewards_count) {
        this.rewards_count = rewards_count;
    }

    public boolean isMarketTime(TaskBean taskBean) {
        // True only when the task has holiday sale on and marketingTime names a start and an end
        // that both parse to non-zero values, with the current value between them, both ends
        // included.
        if (!taskBean.isHolidaySale()) {
            return false;
        }
        String marketTime = taskBean.getMarketingTime();
        TaskLog.log("Task_marketTime:" + marketTime);
        if (TextUtils.isEmpty(marketTime)) {
            return false;
        }
        // Splitting on '-' must give exactly two parts, so neither bound may contain a hyphen
        // itself; one part, or three or more, return false.
        String[] dateArr = marketTime.split("-");
        if (dateArr == null || dateArr.length <= 0) {
            return false;
        }
        if (dateArr.length == 2) {
            long startTime = TaskUtils.parseTime(dateArr[0]);
            long endTime = TaskUtils.parseTime(dateArr[1]);
            // The current value from TaskUtils.getDateTime is compared directly with the parsed
            // bounds, and a bound of 0 is treated as a failed parse.
            long cur_time = TaskUtils.getDateTime(TaskConfig4.TimeUnitType.DATE);
            if (startTime == 0 || endTime == 0 || cur_time < startTime || cur_time > endTime) {
                return false;
            }
        } else {
            return false;
        }
        return true;
    }

    public double getRewards_rate() {
        return rewards_rate;
    }

    public void setRewards_rate(double rewards_rate) {
        // NaN becomes 1 so getRewards_count always has a number to multiply by; infinities and
        // negative rates are stored as given.
        if (Double.isNaN(rewards_rate)) {
            rewards_rate = 1d;
        }
        this.rewards_rate = rewards_rate;
    }

    public String getRewards_icon() {
        return rewards_icon;
    }

    public void setRewards_icon(String rewards_icon) {
        this.rewards_icon = rewards_icon;
    }

    public boolean isShowDetail() {
        return isShowDetail;
    }

    public void setShowDetail(boolean showDetail) {
        isShowDetail = showDetail;
    }

    public String getDetail_describe_title() {
        return detail_describe_title;
    }

    public void setDetail_describe_title(String detail_describe_title) {
        this.detail_describe_title = detail_describe_title;
    }

    public String getDetail_describe() {
        return detail_describe;
    }

    public void setDetail_describe(String detail_describe) {
        this.detail_describe = detail_describe;
    }

    public String getDetail_describe_img() {
        return detail_describe_img;
    }

    public void setDetail_describe_img(String detail_describe_img) {
        this.detail_describe_img = detail_describe_img;
    }

    public String getDetail_guide_img() {
        return detail_guide_img;
    }

    public void setDetail_guide_img(String detail_guide_img) {
        this.detail_guide_img = detail_guide_img;
    }

    public String getDetail_templet() {
        return detail_templet;
    }

    public void setDetail_templet(String detail_templet) {
        this.detail_templet = detail_templet;
    }

    public String getVerification() {
        return verification;
    }

    public void setVerification(String verification) {
        this.verification = verification;
    }

    public boolean isVerificationByWeb() {
        return isVerificationByWeb;
    }

    public void setVerificationByWeb(boolean verificationByWeb) {
        isVerificationByWeb = verificationByWeb;
    }
}
