/*
 * Serves the SQLite table "taskTb" to other components as a content provider, and on insert
 * decides from existing rows whether a task record is new, already present or already rewarded.
 * Query, insert, delete and update all share one database handle, which each call reopens from the
 * helper when it is null or closed, so closeDatabase can be called at any time. Insert looks for
 * existing rows by taskId through the content resolver before it writes. On every path except the
 * rewarded one it then calls filterTask, which completes the task only when a chain of state
 * checks passes.
 */
package com.obvadex.commons.task.data;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import app.task.TaskBean;
import app.task.TaskBranch;
import app.task.TaskConfig4;
import app.task.TaskContent;
import app.task.TaskDatabaseHelper;
import app.task.TaskLog;
import app.task.TaskProviderManager;
import app.task.TaskRepository;
import app.task.TaskStatusManager;

public class TaskContentProvider extends ContentProvider {

    /**
     * Match codes are 1 for the whole table and 2 for "taskTb/taskId/<number>"; if the static
     * block throws, this stays null and every method below skips matching and returns null or 0.
     */
    private static UriMatcher uriMatcher;
    private TaskDatabaseHelper dbHelper;
    /**
     * Volatile so that a handle replaced by one binder thread is seen by the others.
     */
    private volatile SQLiteDatabase database;
    private final String tag = "TaskContentProvider";

    static {
        try{
            uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
            uriMatcher.addURI(TaskConfig4.TaskProviderUris.providerAuthority, "taskTb", 1);
            uriMatcher.addURI(TaskConfig4.TaskProviderUris.providerAuthority, "taskTb/taskId/#", 2);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public boolean onCreate() {
        dbHelper = new TaskDatabaseHelper(getContext());
        // Always true here, because the helper has just been constructed.
        return dbHelper != null;
    }

    @Nullable
    @Override
    public Cursor query(@NonNull Uri uri, @Nullable String[] projection, @Nullable String selection, @Nullable String[] selectionArgs, @Nullable String sortOrder) {
        // The handle is opened lazily and replaced after closeDatabase or any other close.
        if(database == null) {
            if(dbHelper != null) {
                database = dbHelper.getReadableDatabase();
            }
        } else {
            if(!database.isOpen()) {
                if(dbHelper != null) {
                    database = dbHelper.getReadableDatabase();
                }
            }
        }
        Cursor cursor = null;
        if (uriMatcher != null) {
            int match = uriMatcher.match(uri);
            // Both codes run the same query with the caller's selection, so a caller that wants
            // one task must put it in selection and selectionArgs.
            switch (match) {
                case 1:
                    cursor = database.query("taskTb", projection, selection, selectionArgs, null, null, sortOrder);
                    break;
                case 2:
                    cursor = database.query("taskTb", projection, selection, selectionArgs, null, null, sortOrder);
                    break;
                default:
                    if (uri != null) {
                        TaskLog.warn(tag + " not found uri:" + uri.toString());
                    }
                    break;
            }
        }
        // Null for an unmatched URI or when the matcher is missing.
        return cursor;
    }

    @Nullable
    @Override
    public String getType(@NonNull Uri uri) {
        return null;
    }

    @Nullable
    @Override
    public Uri insert(@NonNull Uri uri, @Nullable ContentValues values) {
        Uri returnUri = null;
        String taskId = null;
        String targetId = null;
        if(database == null) {
            if(dbHelper != null) {
                database = dbHelper.getReadableDatabase();
            }
        } else {
            if(!database.isOpen()) {
                if(dbHelper != null) {
                    database = dbHelper.getReadableDatabase();
                }
            }
        }
        Cursor cursor = null;
        try {
            if (uriMatcher != null) {
                int match = uriMatcher.match(uri);
                switch (match) {
                    case 1:
                        // The first insert check covers a closed handle and absent values; either
                        // ends the insert with null.
                        if(!database.isOpen() || values == null) {
                            return null;
                        }
                        // Both keys must be present; toString lets numeric ids through as text,
                        // and the empty check below rejects "".
                        Object taskObj = values.get("taskId");
                        Object targetObj = values.get("targetId");
                        if(taskObj == null || targetObj == null) {
                            return null;
                        }
                        taskId = taskObj.toString();
                        targetId = targetObj.toString();
                        TaskLog.info(tag + " targetId:" + targetId+" targetId:"+targetId);
                        if(TextUtils.isEmpty(taskId) || TextUtils.isEmpty(targetId)) {
                            TaskLog.info(tag + " taskId OR targetId is null");
                            return null;
                        }
                        Uri parse = Uri.parse(TaskConfig4.TaskProviderUris.taskIdUri);
                        String[] selArgs = new String[1];
                        selArgs[0] = taskId;
                        // Existing rows are looked up through the resolver with taskId bound as an
                        // argument to "taskId=?", not concatenated into the SQL.
                        cursor = getContext().getContentResolver().query(Uri.withAppendedPath(parse, taskId), null, "taskId=?",selArgs, null);
                        break;
                    default:
                        TaskLog.warn(tag + " not found uri:" + uri.toString());
                        return null;
                }
                // insert only when no record exists yet for this task
                boolean shouldInsert = true;
                // Example: no rows leaves shouldInsert true; one row with rewards 0 sets it false;
                // any row with rewards 1 returns at once.
                if (cursor != null) {
                    String tId = null;
                    int isRewards = 0;
                    while (cursor.moveToNext()) {
                        tId = cursor.getString(cursor.getColumnIndex("taskId"));
                        isRewards = cursor.getInt(cursor.getColumnIndex("rewards"));
                        TaskLog.info(tag + " tempTaskId:" + tId+" isRewards:"+isRewards);
                        if(isRewards == 1) {
                            // A rewarded row resets the reward state to false and runs the
                            // completion checks, but nothing is inserted.
                            TaskProviderManager.getInstance().updateRewardState(getContext(), taskId, false);
                            filterTask(taskId, targetId);
                            // Closed here because of the early return; the finally block checks
                            // isClosed, so it does not close twice.
                            if(cursor != null && !cursor.isClosed()) {
                                cursor.close();
                            }
                            return null;
                        }
                        shouldInsert = false;
                    }
                }
                if(shouldInsert) {
                    if(dbHelper != null) {
                        database = dbHelper.getReadableDatabase();
                    }
                    // The new row id, or -1 if SQLite reports a failure, is appended to the
                    // request URI; "id" is the column SQLite fills with NULL when values is empty.
                    returnUri = Uri.withAppendedPath(uri, "/" + database.insert("taskTb", "id", values));
                    getContext().getContentResolver().notifyChange(uri, null);
                    TaskLog.info(tag + " insert");
                }
                // Runs both after an insert and when an unrewarded row already existed.
                filterTask(taskId, targetId);
                return returnUri;
            }
        }catch (NullPointerException e) {
            e.printStackTrace();
        }finally {
            if(cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return null;
    }
    //过滤状态
    private void filterTask(String id, String targetId) {
        // Each check returns early with a log line, so completeTask is reached only for a task
        // that is found, RUNNING, has content whose target id exactly equals targetId, and has a
        // current branch that reports isVerificationByApp.
        TaskLog.info(tag + " filterTask");
        TaskBean taskById = TaskRepository.getInstance().getTaskById(id);
        if(taskById == null) {
            TaskLog.info(tag + " task is null");
            return;
        }
        TaskBean.TaskState taskState = taskById.getTaskState();
        if(!TaskBean.TaskState.RUNNING.equals(taskState)) {
            TaskLog.info(tag + " task not running");
            return;
        }
        TaskContent taskContentBean = taskById.getTaskContentBean();
        if(taskContentBean == null) {
            TaskLog.info(tag + " task content is null");
            return;
        }
        String task_targetId = taskContentBean.getTarget_id();
        if(TextUtils.isEmpty(task_targetId) || !task_targetId.equals(targetId)) {
            TaskLog.info(tag + " targetId is null Or difference ");
            return;
        }
        TaskBranch curTaskBranch = taskById.getCurTaskBranch();
        if(curTaskBranch == null) {
            TaskLog.info(tag + " task branch is null");
            return;
        }
        if(!curTaskBranch.isVerificationByApp()) {
            TaskLog.info(tag + " task not isVerificationByApp");
            return;
        }
        TaskStatusManager.getInstance().completeTask(getContext(), taskById);
    }

    @Override
    public int delete(@NonNull Uri uri, @Nullable String selection, @Nullable String[] selectionArgs) {
        if(database == null) {
            if(dbHelper != null) {
                database = dbHelper.getReadableDatabase();
            }
        } else {
            if(!database.isOpen()) {
                if(dbHelper != null) {
                    database = dbHelper.getReadableDatabase();
                }
            }
        }
        if (uriMatcher != null) {
            int match = uriMatcher.match(uri);
            switch (match) {
                // Delete only accepts the single-task URI; the table URI deletes nothing and
                // returns 0.
                case 2:
                    if(database.isOpen()) {
                        return database.delete("taskTb", selection, selectionArgs);
                    }
                    break;
                default:
                    if (uri != null) {
                        TaskLog.warn(tag + " not found uri:" + uri.toString());
                    }
                    break;
            }
        }
        return 0;
    }

    @Override
    public int update(@NonNull Uri uri, @Nullable ContentValues values, @Nullable String selection, @Nullable String[] selectionArgs) {
        if(database == null) {
            if(dbHelper != null) {
                database = dbHelper.getReadableDatabase();
            }
        } else {
            if(!database.isOpen()) {
                if(dbHelper != null) {
                    database = dbHelper.getReadableDatabase();
                }
            }
        }
        try {
            if (uriMatcher != null) {
                int match = uriMatcher.match(uri);
                switch (match) {
                    // Update, like delete, accepts only code 2 and returns the number of rows
                    // changed.
                    case 2:
                        if(database.isOpen()) {
                            return database.update("taskTb", values, selection, selectionArgs);
                        }
                        break;
                    default:
                        break;
                }
                // Also reached when code 2 matched but the handle was closed, because that case
                // breaks out instead of returning.
                if (uri != null) {
                    TaskLog.warn(tag + " not found uri:" + uri.toString());
                }
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
        // 0 covers no match, a closed handle, and any exception from update.
        return 0;
    }

    /**
     * Only closes the shared handle; the next provider call opens it again.
     */
    public void closeDatabase() {
        if(database != null && database.isOpen()) {
            database.close();
        }
    }
}
