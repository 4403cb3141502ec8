/*
 * Checks on a background thread whether the share target app has reached the foreground, pausing
 * between checks and retrying until a retry limit held in static fields of ShareTask is reached.
 */
package app.task;

import android.app.Activity;

class ShareCheckRunnable implements Runnable {
    final Activity activity;
    final String targetPkgName;
    final TaskBean task;
    final ShareTask owner;

    ShareCheckRunnable(ShareTask owner, Activity activity, String targetPkgName, TaskBean task) {
        this.owner = owner;
        this.activity = activity;
        this.targetPkgName = targetPkgName;
        this.task = task;
    }

    @Override
    public void run() {
        String hostPkgName = activity.getPackageName();
        TaskLog.i(owner.tag + " hostPkgName:" + hostPkgName);
        // The counter is static on ShareTask and is checked on every entry, including each
        // recursive call, so stopShareCheck can end this loop by pushing the counter above
        // maxRetries.
        if (ShareTask.retryCount >= ShareTask.maxRetries) {
            // 重试次数已达到最大次数，不再重试
            TaskLog.i(owner.tag + " stop check share task :" + ShareTask.retryCount);
            return;
        }

        if (TaskUtils.isAppForeground(activity, targetPkgName)) {
            TaskLog.i(owner.tag + " target page：" + targetPkgName);
            ShareTask.finishShare(activity, task);
        } else {
            // Each miss sleeps 5 seconds and then counts one retry; with maxRetries 12, twelve
            // misses take about 60 seconds before the loop gives up.
            owner.waitBeforeRetry();
            ShareTask.retryCount++;
            TaskLog.i(owner.tag + " task share retry count:" + ShareTask.retryCount);
            // Recursion adds one stack frame per retry, bounded by maxRetries; once the limit is
            // reached, the counter and thread reference are cleared so the next check starts from
            // zero.
            if (ShareTask.retryCount < ShareTask.maxRetries) {
                // 继续重试
                TaskLog.i(owner.tag + " continue to check share ");
                run();
            } else {
                // 达到最大重试次数
                ShareTask.retryCount = 0;
                ShareTask.shareThread = null;
            }

        }

    }
}
