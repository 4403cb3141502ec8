/*
 * Builds and posts a task notification whose tap sends a broadcast back into the app. A caller
 * chains the public methods: buildReferrerIntent turns a TaskBean into a package-scoped broadcast
 * intent, buildPendingIntent wraps it, buildNotification puts that PendingIntent and the task's
 * content into a builder, and showNotification posts it. Each step's output is the next step's
 * input. The singleton holds no state beyond the channel id constant.
 */
package app.task;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

@SuppressWarnings("deprecation")
public class TaskNotifier2 {
    /**
     * Created when the class loads and only assigned here, so the null branch in getInstance is
     * never taken.
     */
    private static TaskNotifier2 instance = new TaskNotifier2();

    /**
     * The builder and the channel created in showNotification use this same id. On Android 8+ a
     * notification posted to a channel that doesn't exist is not shown, so the two must stay
     * equal.
     */
    private static final String TASK_CHANNEL_ID = "task_notifications";

    private TaskNotifier2() {
    }

    public static TaskNotifier2 getInstance() {
        if (instance == null) {
            instance = new TaskNotifier2();
        }
        return instance;
    }

    /**
     * The extras carry the ad type, the task id, the task's current branch and the app's own
     * package name. The receiver of the tap broadcast reads them by these keys.
     */
    public Intent buildReferrerIntent(Context context, String adType, TaskBean taskBean) {
        Intent intent = new Intent("com.android.app.START_REFERRER");
        String id = taskBean.getId();
        String packageNameVaue = context.getPackageName();
        TaskBean.BranchType nowTaskBranc = taskBean.getNowTaskBranch();
        intent.putExtra("adTypeKey", adType);
        intent.putExtra("id", id);
        intent.putExtra("patchKey", nowTaskBranc);
        intent.putExtra("packageNameKey", packageNameVaue);
        // Android 8+ hands an app's own broadcast to its manifest receiver only when it names the app.
        intent.setPackage(packageNameVaue);
        return intent;
    }

    public PendingIntent buildPendingIntent(Context context, Intent intent) {
        // The request code comes from the current time. With FLAG_UPDATE_CURRENT, an equal code
        // and matching intent reuse the existing PendingIntent and replace its extras. Android 12+
        // requires the mutability flag.
        PendingIntent pendingIntent =
                PendingIntent.getBroadcast(context, (int) (System.currentTimeMillis() / 1000), intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        return pendingIntent;
    }

    public NotificationCompat.Builder buildNotification(Context context, PendingIntent pendingIntent, TaskBean taskBean) {
        // When the task has no content, the builder comes back with only its channel set, and none
        // of the fields below are applied.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, TASK_CHANNEL_ID);
        TaskContent taskContent = taskBean.getTaskContentBean();
        if (taskContent != null) {
            String hIcon = taskContent.getIcon();
            // The icon path from the task content is first turned into a full image URL, and the
            // loaded bitmap becomes the large icon.
            Bitmap bitmap = ImageLoader.getInstance().loadBitmap(TaskUtils.getImageUrl(hIcon));

            builder.setContentIntent(pendingIntent);
            builder.setLargeIcon(bitmap);
            builder.setSmallIcon(android.R.drawable.star_on);
            builder.setTicker("");
            builder.setContentTitle(taskContent.getTitle());
            builder.setContentText(taskContent.getSdesc());
            builder.setAutoCancel(true);
            // PRIORITY_MAX only takes effect before Android 8. From Android 8 on, the
            // IMPORTANCE_HIGH of the channel decides how the notification is shown.
            builder.setPriority(Notification.PRIORITY_MAX);
            // A value of 0 turns off the default sound, vibration and lights.
            builder.setDefaults(0);
            builder.setWhen(System.currentTimeMillis());
        }

        return builder;
    }

    public void showNotification(Context context, NotificationCompat.Builder builder) {
        if (context != null && builder != null) {
            final Notification notification = builder.build();
            // The id is whole seconds, so two posts within the same second share an id and the
            // second replaces the first. For example, 5,001 ms and 5,999 ms both give 5.
            int notifyTag = (int) (System.currentTimeMillis() / 1000);
            NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // This runs on every post. Creating a channel whose id already exists does not
                // reset the importance it already has.
                mNotificationManager.createNotificationChannel(
                        new NotificationChannel(TASK_CHANNEL_ID, "Tasks", NotificationManager.IMPORTANCE_HIGH));
            }
            mNotificationManager.notify(notifyTag, notification);
        }
    }
}
