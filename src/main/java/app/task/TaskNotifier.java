/*
 * Shows one notification for the highest-weight task of a given type, taken from the filtered task
 * list.
 */
package app.task;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import java.util.Collections;
import java.util.List;

public class TaskNotifier {
    public static void showTaskNotification(Context context, String taskType) {
        new TaskFlags();
        List<TaskBean> allTasks = TaskFlags.getFilteredTasks();
        // Returns without showing anything when there are no tasks or none of the given type.
        if (allTasks != null && allTasks.size() > 0) {
            List<TaskBean> tasks = TaskRepository.getInstance().filterTasksByType(allTasks, taskType);
            if (tasks == null || tasks.size() <= 0)
                return;
            // highest weight first
            Collections.sort(tasks, new WeightComparator());
            TaskBean task = tasks.get(0);
            if (task == null)
                return;
            // The steps depend on each other: the intent feeds the pending intent, which feeds the
            // builder that is then shown.
            Intent intent = TaskNotifier2.getInstance().buildReferrerIntent(context, taskType, task);
            PendingIntent pendingIntent = TaskNotifier2.getInstance().buildPendingIntent(context, intent);
            NotificationCompat.Builder builder = TaskNotifier2.getInstance().buildNotification(context, pendingIntent, task);
            TaskNotifier2.getInstance().showNotification(context, builder);
        }

    }

}
