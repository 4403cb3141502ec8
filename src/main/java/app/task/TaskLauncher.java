/*
 * Each call makes a fresh TaskActionManager and tries openers in a fixed order, stopping at the
 * first one that reports success.
 */
package app.task;

import android.app.Activity;

/**
 * Starts a task from a task page: marks it started and running, then opens its target by task
 * type through TaskActionManager (a share through ShareTask); when no app path opens it, the task
 * runs in the web view or the browser.
 */
public class TaskLauncher {

    public void launch(Activity activity, TaskBean task) {
        TaskStatistics.trackStart(activity, task);
        TaskFlags.setSingleTaskStarted(true);
        // Tracking and the running state are set before anything opens, so they are recorded even
        // when every opener fails and the fallback runs.
        TaskStatusManager.getInstance().setTaskRunning(task);
        TaskActionManager actions = new TaskActionManager();
        String type = task.getTaskContentBean().getTasktype();
        boolean opened = false;
        if ("share".equals(type)) {
            new ShareTask().share(activity, task);
            // A share returns here and skips the web view and browser fallback.
            return;
        } else if ("app".equals(type)) {
            // The || short-circuits, so if the installed app opens, the store openers are never
            // tried.
            opened = actions.openByApplication(activity, task) || actions.openByAppStore(activity, task, actions)
                    || actions.openBySpareAppStore(activity, task);
        } else if ("follow".equals(type)) {
            opened = actions.openWeChat(activity, task) || actions.openFacebook(activity, task)
                    || actions.openYoutube(activity, task) || actions.openByTargetPkg(activity, task);
        } else if ("read".equals(type)) {
            opened = actions.openReadTask(activity, task);
        } else if ("shop".equals(type)) {
            opened = actions.openShopTask(activity, task);
        }
        // Any other type, such as "web", leaves opened false and goes straight to the web view,
        // then to the browser if that fails.
        if (!opened && !actions.openWebViewTask(activity, task)) {
            actions.openBrowser(activity, task, task.getTaskContentBean());
        }
    }
}
