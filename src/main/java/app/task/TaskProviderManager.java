/*
 * Reads and updates per-task reward records kept in a content provider, one row per task id with
 * "rewards" and "targetId" columns. getVerifiedTasks scans every row and returns the tasks that
 * are not yet rewarded, are running or closed, are verified by the app, and whose content target
 * id equals the row's targetId. While scanning, it deletes rows whose task is missing, in another
 * state, or lacks a branch or app verification. The single-row methods address a row by appending
 * the task id to the task-id URI and also passing it as the selection argument.
 */
package app.task;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class TaskProviderManager {
    /**
     * Created lazily without synchronization.
     */
    private static TaskProviderManager instance;

    private final String logTag = "TaskProviderManager";

    private TaskProviderManager() {
    }

    public static TaskProviderManager getInstance() {
        if (instance == null) {
            instance = new TaskProviderManager();
        }
        return instance;
    }

    /**
     * 获取没有发放奖励的任务集合
     */
    public List<TaskBean> getVerifiedTasks(Context context) {
        // Stays null, not empty, when the context is null or no row qualifies, so callers must
        // check for null.
        List<TaskBean> tasks = null;
        if (context != null) {
            Cursor cursor = context.getContentResolver().query(Uri.parse(TaskConfig4.TaskProviderUris.contentUri), null, null, null,
                    null);
            try {
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        int rewards =
                                cursor.getInt(cursor.getColumnIndex("rewards"));
                        // Rows already rewarded (value 1) are skipped and left in the provider.
                        if (rewards == 1) {
                            continue;
                        }
                        String taskId =
                                cursor.getString(cursor.getColumnIndex("taskId"));
                        // A row whose id no longer resolves to a task is deleted below.
                        TaskBean task = TaskRepository.getInstance().getTaskById(taskId);
                        if (task != null) {
                            TaskBean.TaskState state = task.getTaskState();
                            // Only RUNNING and CLOSE keep the row. Any other state deletes it.
                            if (TaskBean.TaskState.RUNNING.equals(state) || TaskBean.TaskState.CLOSE.equals(state)) {
                                TaskBranch taskBranch = task.getCurTaskBranch();
                                if (taskBranch != null) {
                                    if (taskBranch.isVerificationByApp()) {
                                        String targetId = "";
                                        TaskContent taskContentBean = task.getTaskContentBean();
                                        if (taskContentBean != null) {
                                            targetId = taskContentBean.getTarget_id();
                                        }
                                        String componentName =
                                                cursor.getString(cursor.getColumnIndex("targetId"));
                                        // On a mismatch, or when the content has no target id, the
                                        // row is left in place and only logged.
                                        if (!TextUtils.isEmpty(targetId) && targetId.equals(componentName)) {
                                            if (tasks == null) {
                                                tasks = new ArrayList<>();
                                            }
                                            tasks.add(task);
                                        } else {
                                            TaskLog.log(logTag + " delete,  targetId is difference");
                                        }
                                    } else {
                                        TaskLog.log(logTag + " delete,  not isVerificationByApp task");
                                        deleteTask(context, taskId);
                                    }
                                } else {
                                    TaskLog.log(logTag + "  delete, task branch is not exist");
                                    deleteTask(context, taskId);
                                }
                            } else {
                                TaskLog.log(logTag + " delete, task not is running..." + state);
                                deleteTask(context, taskId);
                            }
                        } else {
                            TaskLog.log(logTag + " delete,  task is not exist");
                            deleteTask(context, taskId);
                        }
                    }
                }
            } catch (NullPointerException e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return tasks;
    }

    /**
     * 查询{taskId}是否已经发放奖励
     */
    public boolean isTaskRewarded(Context context, String taskId) {
        Cursor cursor = null;
        boolean isRewarded = false;
        // A null context or an empty task id gives false without any query.
        if (context != null && !TextUtils.isEmpty(taskId)) {
            try {
                Uri uri = Uri.parse(TaskConfig4.TaskProviderUris.taskIdUri);
                String[] selectionArgs = new String[]{taskId};
                // The id narrows the query twice: once as a path segment and once as the
                // "taskId=?" argument.
                cursor =
                        context.getContentResolver().query(Uri.withAppendedPath(uri, taskId), null, "taskId=?",
                                selectionArgs, null);
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        int rewards =
                                cursor.getInt(cursor.getColumnIndex("rewards"));
                        // Any matching row with value 1 makes the result true, and a later row
                        // never resets it.
                        if (rewards == 1) {
                            isRewarded = true;
                        }
                        TaskLog.log(logTag + " is rewards:" + isRewarded);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
            }
        }
        return isRewarded;
    }

    public void deleteTask(Context context, String taskId) {
        // A null context or provider failure is caught and printed, so a delete can fail silently.
        try {
            ContentValues values = new ContentValues();
            ContentResolver cr = context.getContentResolver();
            values.put("taskId", taskId);
            cr.delete(Uri.withAppendedPath(Uri.parse(TaskConfig4.TaskProviderUris.taskIdUri),
                    taskId), "taskId = ?",
                    new String[]{taskId});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void updateRewardState(Context context, String taskId, boolean isRewarded) {
        try {
            TaskLog.log(logTag + " update task rewards state:" + isRewarded);
            ContentValues values = new ContentValues();
            ContentResolver cr = context.getContentResolver();
            values.put("taskId", taskId);
            // isTaskRewarded reads this column back as an int and treats 1 as rewarded.
            values.put("rewards", isRewarded);
            cr.update(Uri.withAppendedPath(Uri.parse(TaskConfig4.TaskProviderUris.taskIdUri),
                    taskId), values,
                    "taskId=?", new String[]{taskId});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
