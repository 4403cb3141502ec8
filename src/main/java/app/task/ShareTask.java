/*
 * Sends a task's copy text and images to a target app, then starts a background check that
 * completes the task once that app is in the foreground. share reads the current branch and
 * content, then uses either an explicit-component route for the "wechat" feature with every image,
 * or a generic ACTION_SEND chooser with the first image. If the generic route throws,
 * shareFallback repeats it with a file URI instead of a MediaStore entry. startShareCheck either
 * resets the task state at once or spawns a ShareCheckRunnable, which calls finishShare.
 * retryCount and shareThread are static, so every instance and runnable shares them.
 */
package app.task;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.obvadex.commons.task.service.TaskCheckService;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ShareTask {
    String tag = "TaskShare";
    public static int checkLimit = 10;
    /**
     * Shared retry counter, incremented by ShareCheckRunnable and reset by finishShare,
     * startShareCheck and the runnable itself.
     */
    static int retryCount = 0;
    static int maxRetries = 12;
    /**
     * Holds the current check thread; other code only nulls it or tests it against null, and never
     * joins or interrupts it.
     */
    static Thread shareThread;

    public void share(Activity activity, TaskBean task) {
        try {
            TaskBranch branch = task.getCurTaskBranch();
            TaskContent content = task.getTaskContentBean();
            String keyString = branch.getDetail_copy();
            String targetFeature = content.getTarget_feature();
            String targetPkgName = content.getTarget_pkgname();
            // A target that is not installed has its name cleared, so shareByIntent leaves the
            // chooser open to every app.
            boolean hasInstall = TaskUtils.isAppInstalled(activity, targetPkgName);
            if (!hasInstall)
                targetPkgName = null;
            String imgPaths = branch.getDetail_describe_img();
            List<String> imgUrlList = TaskUtils.splitToList(imgPaths);
            // The generic route uses only the first image, or "" when there are none.
            String imgUrl1 = "";
            if (imgUrlList != null && imgUrlList.size() > 0) {
                imgUrl1 = imgUrlList.get(0);
            }
            String shareImgUrl = task.getShareImgUrl(imgUrl1);
            TaskLog.i(tag + " share imgPath:" + shareImgUrl + " share target pkgName：" + targetPkgName);
            // The install check is repeated on the possibly cleared name, so a missing target
            // always takes the generic route.
            if ("wechat".equals(targetFeature) && TaskUtils.isAppInstalled(activity, targetPkgName)) {
                List<File> files = null;
                // Only non-empty resolved paths are kept; an empty image list leaves files null,
                // and the intent then carries no images.
                if (imgUrlList != null && imgUrlList.size() > 0) {
                    files = new ArrayList<>();
                    for (String imgUrl : imgUrlList) {
                        String shareImgUrl1 = task.getShareImgUrl(imgUrl);
                        if (!TextUtils.isEmpty(shareImgUrl1)) {
                            files.add(new File(shareImgUrl1));
                        }
                    }

                }
                shareWechat(activity, task, targetPkgName, keyString, files);
            } else {
                shareByIntent(activity, task, keyString, targetPkgName, shareImgUrl);
            }
        } catch (Exception e) {
            TaskLog.e(tag + " share err:" + e.getMessage());
            e.printStackTrace();
        }
    }

    private void shareByIntent(Activity activity, TaskBean task, String keyString, String targetPkgName, String imgUrl) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        if (!TextUtils.isEmpty(keyString)) {
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_TEXT, keyString);
        }

        try {
            if (!TextUtils.isEmpty(imgUrl)) {
                File file = new File(imgUrl);
                if (file.exists()) {
                    // The file is copied into the MediaStore, and the content URI it returns is
                    // what the target receives.
                    String uri = MediaStore.Images.Media.insertImage(activity.getContentResolver(), imgUrl, file.getName(), "");
                    intent.setType("image/*");
                    intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(uri));
                }
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (!TextUtils.isEmpty(targetPkgName))
                intent.setPackage(targetPkgName);
            // The check starts right after the chooser opens, whatever the user picks.
            activity.startActivity(Intent.createChooser(intent, "分享到"));
            startShareCheck(activity, task, targetPkgName);
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception here, including from the MediaStore insert or startActivity, is
            // retried once through shareFallback.
            shareFallback(activity, task, keyString, targetPkgName, imgUrl);
            TaskLog.e(tag + " share task is error: " + e.getMessage());
        }
    }

    /**
     * Targets one fixed activity of a hard-coded package, and the text goes in the "Kdescription"
     * extra, not EXTRA_TEXT.
     */
    private void shareWechat(Activity activity, TaskBean task, String targetPkgName, String keyString, List<File> files) {
        try {
            Intent intent = new Intent();
            ComponentName componentName = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI");
            intent.setComponent(componentName);
            intent.setPackage("com.tencent.mm");
            // With no files the intent keeps no action and carries only the component and the text
            // extra.
            if (files != null && files.size() > 0) {
                intent.setAction(Intent.ACTION_SEND_MULTIPLE);
                intent.setType("image/*");
                ArrayList<Uri> uris = new ArrayList<>();
                for (File file : files
                ) {
                    Uri uri = Uri.fromFile(file);
                    uris.add(uri);
                }

                intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
            }
            if (!TextUtils.isEmpty(keyString)) {
                intent.putExtra("Kdescription", keyString);
            }
            activity.startActivity(intent);
            startShareCheck(activity, task, targetPkgName);
        } catch (Exception e) {
            TaskLog.e(tag + " share task is error: " + e.getMessage());
            e.printStackTrace();
        }
    }

    private void shareFallback(Activity activity, TaskBean task, String keyString, String targetPkgName, String imgUrl) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        if (!TextUtils.isEmpty(keyString)) {
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_TEXT, keyString);
        }

        try {
            if (!TextUtils.isEmpty(imgUrl)) {
                File file = new File(imgUrl);
                if (file.exists()) {
                    intent.setType("image/*");
                    Uri uri = Uri.fromFile(file);
                    intent.putExtra(Intent.EXTRA_STREAM, uri);
                }
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (!TextUtils.isEmpty(targetPkgName))
                intent.setPackage(targetPkgName);
            activity.startActivity(Intent.createChooser(intent, "分享到"));
            startShareCheck(activity, task, targetPkgName);
        } catch (Exception e) {
            e.printStackTrace();
            TaskLog.e(tag + " share task is error: " + e.getMessage());
        }
    }

    public void startShareCheck(final Activity activity, final TaskBean task, final String targetPkgName) {
        try {
            // The API level decides: above 23, the task state is reset and no check runs; at 21 to
            // 23, or below 21, a check runs only if the target is installed. So API 25 never
            // reaches finishShare this way, while API 22 with the target installed starts the
            // thread.
            if (android.os.Build.VERSION.SDK_INT > 23) {
                TaskLog.i(tag + " share version > 23");
                TaskUtils.resetTaskState(task);
                return;
            } else if (android.os.Build.VERSION.SDK_INT >= 21 && !TaskUtils.isAppInstalled(activity, targetPkgName)) {
                TaskLog.i(tag + " share version >= 21");
                TaskUtils.resetTaskState(task);
                return;
            } else if (!TaskUtils.isAppInstalled(activity, targetPkgName)) {
                TaskLog.i(tag + " share version < 21, not install target app");
                TaskUtils.resetTaskState(task);
                return;
            }

            // Resetting the counter gives the new check a full set of retries; the old thread is
            // only dereferenced, not interrupted.
            if (shareThread != null) {
                shareThread = null;
                retryCount = 0;
            }
            shareThread = new Thread(new ShareCheckRunnable(this, activity, targetPkgName, task));
            shareThread.start();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Zeroes the branch's experience time, stamps the start time in epoch seconds, saves the
     * state, starts the check service and reports openTarget. It then clears the shared thread and
     * counter so the next share starts fresh; it runs on the check thread.
     */
    public static void finishShare(Activity activity, TaskBean task) {
        try {
            task.getCurTaskBranch().setExprienceTime(0L);
            task.setTaskStartTime(System.currentTimeMillis() / 1000);
            TaskFlags.updateTaskState(task);
            TaskCheckService.startCheck(activity, task);
            TaskStatistics.trackOpenTarget(task);
            shareThread = null;
            retryCount = 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Blocks the calling check thread for 5000 ms; an interrupt is only printed, and the retry
     * goes on early.
     */
    final void waitBeforeRetry() {
        try {
            Thread.sleep(5 * 1000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the counter to 13 with maxRetries 12. A runnable about to enter run returns at its
     * first check. One asleep finishes sleeping, then counts to 14, fails the retry test and
     * clears the shared state.
     */
    public static void stopShareCheck() {
        if (shareThread != null) {
            try {
                // 如果线程正在运行，您可以使用以下方法停止线程
                TaskLog.i("task stop check share task thread");
                retryCount = maxRetries + 1;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
