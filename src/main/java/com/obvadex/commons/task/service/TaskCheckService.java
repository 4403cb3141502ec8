package com.obvadex.commons.task.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import app.task.TaskBean;
import app.task.TaskBranch;
import app.task.TaskCheckRunnable;
import app.task.TaskFlags;
import app.task.TaskLog;
import app.task.TaskStatusManager;
import app.task.TaskUtils;

/**
 * Verifies a launched task: checkThread sleeps out the rest of the check task's experience time
 * and then completes it. Coming back to the task page early interrupts the wait
 * (WebTaskManager), and WebTaskManager.checkTaskVerification then decides instead.
 */
public class TaskCheckService extends Service {

    public static Thread checkThread;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // one check at a time: a new start replaces the waiting one
        if (checkThread != null) {
            checkThread.interrupt();
        }
        checkThread = new Thread(new TaskCheckRunnable(this));
        checkThread.start();
        return START_NOT_STICKY;
    }

    /**
     * Keeps task as the check task and starts its check.
     */
    public static void startCheck(Context context, TaskBean task) {
        TaskFlags.setTaskCheckTask(task);
        context.startService(new Intent(context, TaskCheckService.class));
    }

    public static void checkTasks(TaskCheckService service) {
        TaskBean task = TaskFlags.getTaskCheckTask();
        TaskBranch branch = task == null ? null : task.getCurTaskBranch();
        // a task verified by its target app is completed through TaskContentProvider instead
        if (branch == null || branch.isVerificationByApp()) {
            return;
        }
        long waitSeconds = branch.getExprienceTime() - (System.currentTimeMillis() / 1000 - task.getTaskStartTime());
        try {
            if (waitSeconds > 0) {
                Thread.sleep(waitSeconds * 1000);
            }
        } catch (InterruptedException e) {
            TaskLog.debug("TaskCheckService check of " + task.getId() + " stopped");
            return;
        }
        TaskBean current = TaskFlags.getTaskCheckTask();
        if (current != null && task.getId().equals(current.getId()) && TaskUtils.isExperienceTimeReached(current)) {
            TaskFlags.setTaskCheckTask(null);
            TaskStatusManager.getInstance().completeTask(service, current);
        }
    }
}
