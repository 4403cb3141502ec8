/*
 * Decides a task's outcome after an app install by polling what is in the foreground, with the
 * check counters held on the TaskCheckAppInstallService. On SDK versions above M (23) it checks
 * nothing in the foreground and completes the task only when experienceSeconds is positive.
 * Otherwise each pass looks, in order, for the installed package, the target package, the app
 * store and then Google Play in the foreground. Between passes it waits through
 * sleepBeforeNextCheck, raises the shared count and calls run again. At the maximum it resets the
 * count and finishes the check.
 */
package app.task;

import android.content.Context;
import android.os.Build;

import com.obvadex.commons.task.service.TaskCheckAppInstallService;

public class AppInstallChecker implements Runnable {
    final TaskCheckAppInstallService service;

    /**
     * Time spent in the app. On versions above M only its sign matters: a positive value completes
     * the task.
     */
    final long experienceSeconds;

    final TaskBean task;

    final Context context;

    final String packageName;

    /**
     * Supplies the target package name and the app store package that are checked when the
     * installed app is not in front.
     */
    final TaskContent appInfo;

    public AppInstallChecker(TaskCheckAppInstallService service, long experienceSeconds, TaskBean task, Context context, String packageName, TaskContent appInfo) {
        this.service = service;
        this.experienceSeconds = experienceSeconds;
        this.task = task;
        this.context = context;
        this.packageName = packageName;
        this.appInfo = appInfo;
    }

    /**
     * 启动后然后检查，根据不同广告检查方式不同
     */
    @Override
    public void run() {
        // Guard for the shared counter. Once it has reached the maximum no pass runs. A maximum of
        // 0 therefore stops every check before it starts.
        if (TaskCheckAppInstallService.getCheckCount(service) >= TaskCheckAppInstallService.getMaxCheckCount(service)) {
            TaskLog.debug(TaskCheckAppInstallService.getTag(service) + " stop check app install:" + TaskCheckAppInstallService.getMaxCheckCount(service));
            return;
        }
        // This branch always returns. When experienceSeconds is 0 or negative it does nothing, and
        // the count is not reset.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            if (experienceSeconds > 0) {
                TaskLog.debug(TaskCheckAppInstallService.getTag(service) + " sign app version > 23, experience " + experienceSeconds + " seconds");
                TaskStatusManager.getInstance().completeTask(context, task);
                TaskCheckAppInstallService.finishCheck(service, context);
            }
            return;
        }

        // The installed app in front counts as opened. The count returns to 0, the task moves into
        // its check state, and the check ends without another pass.
        if (TaskUtils.isAppForeground(context, packageName)) {
            TaskLog.debug(TaskCheckAppInstallService.getTag(service) + " start to check open app");
            TaskCheckAppInstallService.setCheckCount(service, 0);
            TaskStatistics.trackRunning(task);
            TaskStatusManager.getInstance().startTaskCheck(context, task);
            TaskCheckAppInstallService.finishCheck(service, context);
        } else {
            // If the target package or the app store is in front, the user may still be
            // installing. The code waits, and that pass counts as one attempt.
            String targetPkg = appInfo.getTarget_pkgname();
            if (TaskUtils.isAppForeground(context, targetPkg)) {
                TaskLog.debug(TaskCheckAppInstallService.getTag(service) + " targetPkg sleeping 5 seconds, after to check app is open");
                TaskCheckAppInstallService.sleepBeforeNextCheck(service);
            } else {
                String storePkg = appInfo.getAppstore();

                if (TaskUtils.isAppForeground(context, storePkg)) {
                    TaskLog.debug(TaskCheckAppInstallService.getTag(service) + "AppStore sleeping 5 seconds, after to check app is open");
                    TaskCheckAppInstallService.sleepBeforeNextCheck(service);
                } else {
                    // Google Play in front ends the check at once, resets the count and skips the
                    // increment below.
                    boolean googlePlay = TaskUtils.isPlatformOpen(context, "googleplay");

                    if (googlePlay) {
                        TaskCheckAppInstallService.setCheckCount(service, 0);
                        TaskCheckAppInstallService.finishCheck(service, context);
                        return;
                    } else {
                        TaskLog.debug(TaskCheckAppInstallService.getTag(service) + "GOOGLEPLAY sleeping 5 seconds, after to check app is open");
                        TaskCheckAppInstallService.sleepBeforeNextCheck(service);
                    }
                }
            }

            // Example: with a maximum of 3 and a count of 0, passes one and two raise the count to
            // 1 and 2 and recurse. Pass three raises it to 3, so the count is reset and the check
            // finishes. Each retry adds a stack frame, so the maximum also bounds the recursion
            // depth.
            TaskCheckAppInstallService.incrementCheckCount(service);

            if (TaskCheckAppInstallService.getCheckCount(service) < TaskCheckAppInstallService.getMaxCheckCount(service)) {
                TaskLog.debug(TaskCheckAppInstallService.getTag(service) + " continue to check app is open");
                run();
            } else {
                TaskCheckAppInstallService.setCheckCount(service, 0);
                TaskCheckAppInstallService.finishCheck(service, context);
            }
        }
    }
}
