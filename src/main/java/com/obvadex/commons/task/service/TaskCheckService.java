/*
 * Runs a timed completion check for a started task on a background thread. onStartCommand copies
 * the TaskBean from the start intent into the service's task field. It then interrupts any earlier
 * checkThread and starts a new TaskCheckRunnable over this service. checkTasks works out how much
 * of the branch's experience time is left since the task's start time and sleeps for that long. It
 * completes the task through TaskStatusManager only if TaskUtils then confirms the time was
 * reached.
 */
package com.obvadex.commons.task.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import app.task.TaskBean;
import app.task.TaskBranch;
import app.task.TaskCheckRunnable;
import app.task.TaskLog;
import app.task.TaskStatusManager;
import app.task.TaskUtils;

/**
 * Verifies a launched task: checkThread sleeps out the rest of the task's experience time and
 * then completes it. Coming back to the task page early interrupts the wait (WebTaskManager).
 */
public class TaskCheckService extends Service {

    /**
     * Static, so the latest start can find and interrupt the wait of the one before it;
     * onStartCommand writes it on the main thread.
     */
    public static Thread checkThread;

    /**
     * Set for each start before the new thread starts; checkTasks copies it into a local at once.
     */
    private TaskBean task;

    @Override
    public IBinder onBind(Intent intent) {
        // The service is only started, never bound.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // one check at a time: a new start replaces the waiting one
        if (checkThread != null) {
            checkThread.interrupt();
        }
        // A null intent leaves task null, and checkTasks then returns without waiting.
        task = intent == null ? null : (TaskBean) intent.getSerializableExtra("task");
        checkThread = new Thread(new TaskCheckRunnable(this));
        checkThread.start();
        // Not restarted after the process is killed, so a pending check is then lost.
        return START_NOT_STICKY;
    }

    /**
     * Starts the check of task. The task is handed to the service, not kept as the check task
     * (TaskFlags), which a task page verifies when it resumes: a task run in the SDK's own page
     * would be verified by that page's first onResume, before its time.
     */
    public static void startCheck(Context context, TaskBean task) {
        context.startService(new Intent(context, TaskCheckService.class).putExtra("task", task));
    }

    public static void checkTasks(TaskCheckService service) {
        TaskBean task = service.task;
        TaskBranch branch = task == null ? null : task.getCurTaskBranch();
        // a task verified by its target app is completed through TaskContentProvider instead
        if (branch == null || branch.isVerificationByApp()) {
            return;
        }
        // Start time is in seconds, like the experience time; e.g. 60 s of experience started 45 s
        // ago waits 60 - 45 = 15 s, while one started 70 s ago gives -10 and does not sleep.
        long waitSeconds = branch.getExprienceTime() - (System.currentTimeMillis() / 1000 - task.getTaskStartTime());
        try {
            if (waitSeconds > 0) {
                Thread.sleep(waitSeconds * 1000);
            }
        } catch (InterruptedException e) {
            // An interrupted check returns without completing the task.
            TaskLog.debug("TaskCheckService check of " + task.getId() + " stopped");
            return;
        }
        // TaskUtils has the final say after the sleep, so an early wake does not complete the
        // task.
        if (TaskUtils.isExperienceTimeReached(task)) {
            TaskStatusManager.getInstance().completeTask(service, task);
        }
    }
}
