/*
 * Matches a newly installed package against the running app tasks and starts one background check
 * for the first match. The public static helpers take the service as an argument and give code
 * outside the class access to its private count, limit, tag and thread. onHomeKeyPressed
 * interrupts that thread to cut short the five-second sleep.
 */
package com.obvadex.commons.task.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.IBinder;

import app.task.AppInstallChecker;
import app.task.HomeKeyReceiver;
import app.task.TaskBean;
import app.task.TaskLog;
import app.task.TaskRepository;
import app.task.TaskStatistics;

/**
 * Started when a package is installed (TaskReceiverHandler, extra "packageNameKey"). If it is the
 * target of a running app task, the install is tracked and AppInstallChecker polls, five seconds
 * apart, until the app is opened; a Home or Recents key press ends the current wait.
 */
public class TaskCheckAppInstallService extends Service {

    private final String tag = "TaskCheckAppInstallService";

    /**
     * Read through getMaxCheckCount. If one five-second sleep follows each check, 12 checks span
     * about 60 seconds.
     */
    private final int maxCheckCount = 12;

    /**
     * A plain int, not volatile, that is read and changed only through the static helpers below.
     */
    private int checkCount;

    private Thread checkThread;

    private HomeKeyReceiver homeKeyReceiver;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Once a check is running, later starts are ignored, even for another package. checkThread
        // is never cleared in this class, so one service instance checks at most one install.
        if (checkThread != null) {
            return START_NOT_STICKY;
        }
        // the PACKAGE_ADDED data string, "package:<name>"
        String data = intent == null ? null : intent.getStringExtra("packageNameKey");
        // Uri.parse("package:com.x").getSchemeSpecificPart() gives "com.x". A missing extra leaves
        // pkgName null, no target id equals null, and the service stops.
        String pkgName = data == null ? null : Uri.parse(data).getSchemeSpecificPart();
        for (TaskBean task : TaskRepository.getInstance().getRunningAppTasks(this)) {
            // The first matching task wins, and the method returns right after starting its check.
            if (task.getTaskContentBean().getTarget_id().equals(pkgName)) {
                TaskStatistics.trackInstall(task);
                homeKeyReceiver = new HomeKeyReceiver(this);
                // The system sends ACTION_CLOSE_SYSTEM_DIALOGS on Home or Recents presses; this
                // receiver is unregistered in onDestroy.
                registerReceiver(homeKeyReceiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
                checkThread = new Thread(new AppInstallChecker(this, task.getCurTaskBranch().getExprienceTime(), task,
                        this, pkgName, task.getTaskContentBean()));
                checkThread.start();
                // The service keeps running after this return until finishCheck stops it.
                // START_NOT_STICKY means the system does not restart it if it is killed.
                return START_NOT_STICKY;
            }
        }
        // No running task targets this package, so the service stops at once.
        stopSelf();
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        // The receiver exists only when a match was found; skipping the call otherwise avoids
        // unregistering a receiver that was never registered, which would throw.
        if (homeKeyReceiver != null) {
            unregisterReceiver(homeKeyReceiver);
        }
        super.onDestroy();
    }

    public static int getCheckCount(TaskCheckAppInstallService s) {
        return s.checkCount;
    }

    public static void setCheckCount(TaskCheckAppInstallService s, int count) {
        s.checkCount = count;
    }

    public static void incrementCheckCount(TaskCheckAppInstallService s) {
        s.checkCount++;
    }

    public static int getMaxCheckCount(TaskCheckAppInstallService s) {
        return s.maxCheckCount;
    }

    public static String getTag(TaskCheckAppInstallService s) {
        return s.tag;
    }

    public static void finishCheck(TaskCheckAppInstallService s, Context context) {
        // Stops the service by class through the given context, and that leads to onDestroy and
        // the unregistering of the key receiver.
        context.stopService(new Intent(context, TaskCheckAppInstallService.class));
    }

    public static void sleepBeforeNextCheck(TaskCheckAppInstallService s) {
        try {
            // The five-second gap between checks.
            Thread.sleep(5000);
        } catch (InterruptedException e) {
            // An interrupt from onHomeKeyPressed lands here. Throwing clears the thread's
            // interrupt flag, so the next sleep waits the full five seconds again.
            TaskLog.debug(s.tag + " wait ended early");
        }
    }

    public static void onHomeKeyPressed(TaskCheckAppInstallService s, Context context) {
        // Null until a match starts a check, so a key press with no check running does nothing.
        if (s.checkThread != null) {
            s.checkThread.interrupt();
        }
    }
}
