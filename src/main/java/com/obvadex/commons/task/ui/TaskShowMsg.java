/*
 * Shows task rewards as toasts and grants them. showRewardsMsg walks the completed tasks that
 * TaskFlags holds, toasts each reward and then removes the task. callbackRewards keys a preference
 * flag by task id, branch and relive count, so each round pays out once. On the first call it
 * records the statistic, sets the provider's reward state and tells the host's listener.
 */
package com.obvadex.commons.task.ui;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.obvadex.commons.task.TaskAgent;

import java.util.ArrayList;
import java.util.List;

import app.task.AppContext;
import app.task.TaskBean;
import app.task.TaskBranch;
import app.task.TaskFlags;
import app.task.TaskProviderManager;
import app.task.TaskStatistics;

public class TaskShowMsg {

    public void showMsg(final Activity activity, final String msg) {
        // Toasts are made on the UI thread, so callers may call this from any thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Shows the reward of each completed task not yet shown. TaskFlags records them only while the
     * reminder is on (TaskAgent.isOpenRemindDialog).
     */
    public static void showRewardsMsg(Activity activity) {
        List<TaskBean> tasks = TaskFlags.getCompleteTasks();
        if (tasks == null) {
            return;
        }
        // Walks a copy, since removeCompleteTask may change the list that getCompleteTasks
        // returned.
        for (TaskBean task : new ArrayList<>(tasks)) {
            TaskBranch branch = task.getCurTaskBranch();
            // E.g. a branch giving 50 of "coins" toasts "+50 coins".
            new TaskShowMsg().showMsg(activity, "+" + branch.getRewards_count() + " " + branch.getRewards_name());
            TaskFlags.removeCompleteTask(task.getId());
        }
    }

    /**
     * Grants a completed task's reward, once per task, branch and relive round: the statistic, the
     * provider's reward flag and the host app's RewardsListener.
     */
    public static void callbackRewards(Context context, TaskBean task) {
        // E.g. task 7 on branch 0 in relive round 2 gives "rewarded_7_0_2"; a new relive round
        // makes a new key, so it can be rewarded again.
        String key = "rewarded_" + task.getId() + "_" + task.getNowTaskBranch() + "_" + task.getReLiveCount();
        if (AppContext.prefs.getBoolean(key)) {
            return;
        }
        // The flag is set before the grants below, so a second call made while they run returns
        // early.
        AppContext.prefs.putBoolean(key, true);
        TaskStatistics.trackRewards(task);
        TaskProviderManager.getInstance().updateRewardState(context, task.getId(), true);
        TaskBranch branch = task.getCurTaskBranch();
        // The listener is optional, and a task with no current branch gets no callback.
        if (TaskAgent.rewardsListener != null && branch != null) {
            TaskAgent.rewardsListener.onRewards(branch.getRewards_name(), branch.getRewards_count());
        }
    }
}
