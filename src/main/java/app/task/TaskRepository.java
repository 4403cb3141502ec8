/*
 * Keeps the task lists that drive task display and dialogs. It filters tasks by content type,
 * moves closed tasks on to their next branch or revives them after an interval, merges a freshly
 * fetched list into the cached full pool, and picks tasks for a list page or a dialog. All
 * persistent state sits behind TaskFlags (current tasks, full pool, filtered pool, stored date)
 * and AppContext.prefs, so methods read from and write back to that store rather than holding
 * data. A recurring step compares the stored date with today's date and, when they differ,
 * rebuilds the total pool before tasks are chosen again. State changes to a TaskBean are pushed
 * through TaskFlags.updateTaskState so the stored copy follows the in-memory object.
 */
package app.task;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import app.task.TaskBean.BranchType;
import app.task.TaskBean.TaskState;
import app.task.TaskBranch.BranchIndex;

import com.obvadex.commons.task.ui.TaskShowMsg;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Singleton with no task data of its own; every list is either passed in or read from TaskFlags
 * and AppContext.prefs.
 */
public class TaskRepository {

    /**
     * Created by getInstance on its first call and reused afterwards.
     */
    private static TaskRepository instance;

    private TaskRepository() {
    }

    /**
     * Returns the shared instance, creating it on the first call.
     */
    public static TaskRepository getInstance() {
        if (instance == null) {
            instance = new TaskRepository();
        }
        return instance;
    }

    /**
     * Builds {"list": [...]} with every task that is neither closed nor completed first, in input
     * order, then the closed and completed ones, also in input order. Example: input [A CLOSE, B
     * RUNNING, C COMPLETED, D ACTIVITY] gives list order B, D, A, C. Null entries are skipped. On
     * JSONException the error is logged and the returned object may lack the list key.
     */
    public JSONObject getTaskListJson(Activity activity, List<TaskBean> taskList) {
        JSONObject result = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        try {
            String st = "";
            List<TaskBean> taskList2 = new ArrayList<TaskBean>();
            for (TaskBean tb : TaskUtils.nonNullList(taskList)) {
                if (tb == null) {
                    continue;
                }
                TaskBean.TaskState state = tb.getTaskState();
                // Closed and completed tasks are held back here so they can be appended after the
                // open ones.
                if (TaskBean.TaskState.CLOSE.equals(state) || TaskBean.TaskState.COMPLETED.equals(state)) {
                    taskList2.add(tb);
                } else {
                    if (TextUtils.isEmpty(st)) {
                        st = tb.getId();
                    } else {
                        st = st + "," + tb.getId();
                    }
                    jsonArray.put(tb.getTaskJson());
                }
            }
            // Appending the held-back tasks last pushes finished tasks to the bottom of the list.
            if (taskList2 != null && taskList2.size() > 0) {
                for (TaskBean tb2 : taskList2) {
                    if (tb2 != null) {
                        jsonArray.put(tb2.getTaskJson());
                    }
                }
            }
            result.putOpt("list", jsonArray);
        } catch (JSONException e) {
            TaskLog.logError(e);
        }
        return result;
    }

    /**
     * 获取任务的个数
     */
    public int countTasksByType(String taskType) {
        // Counts over the raw current task list, not the full pool. Passing allTask counts every
        // entry, nulls included, because filterTasksByType hands back the input list unchanged for
        // that type. Any exception leaves the count at zero.
        int taskSize = 0;
        try {
            List<TaskBean> currentTasks = TaskFlags.getRawCurrentTasks();
            List<TaskBean> tasks2 = getInstance().filterTasksByType(currentTasks, taskType);
            if (tasks2 != null) {
                taskSize = tasks2.size();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return taskSize;
    }

    /**
     * 根据taskType过滤任务
     */
    public List<TaskBean> filterTasksByType(List<TaskBean> listTask, String taskType) {
        // Returns a new list of the tasks whose content type equals taskType exactly; null tasks,
        // tasks without content and tasks with an empty type are skipped.
        List<TaskBean> filterTask = new ArrayList<TaskBean>();
        try {
            // A null or empty input yields a fresh empty list rather than null.
            if (listTask == null || listTask.size() <= 0) {
                return filterTask;
            }
            // allTask short-circuits and returns the caller's own list, not a copy, so changes
            // made to the result also change the input.
            if ("allTask".equals(taskType)) {
                return listTask;
            }
            String tsType = "";
            TaskContent taskContentBean;
            for (TaskBean tb : listTask) {
                if (tb == null) {
                    continue;
                }
                taskContentBean = tb.getTaskContentBean();
                if (taskContentBean == null) {
                    continue;
                }
                tsType = taskContentBean.getTasktype();
                if (TextUtils.isEmpty(tsType)) {
                    continue;
                }
                // The comparison is case-sensitive; a null taskType matches nothing, since tsType
                // is non-empty at this point.
                if (tsType.equals(taskType)) {
                    filterTask.add(tb);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return filterTask;
    }

    /**
     * Always returns allTaskList unchanged. Its only effect is to rebuild the total pool from the
     * stored current tasks when a stored date exists and differs from today's date.
     */
    public List<TaskBean> updateTotalPoolIfNeeded(List<TaskBean> allTaskList) {
        try {
            // Without a preferences store nothing can be read, so the list simply passes through.
            if (AppContext.prefs == null) {
                return allTaskList;
            }
            if (allTaskList == null || allTaskList.size() <= 0) {
                return allTaskList;
            }

            List<TaskBean> taskList = TaskFlags.getCurrentTasks();
            if (taskList == null || taskList.size() <= 0) {
                return allTaskList;
            }

            long currentDate = TaskFlags.getCurrentDate();
            // A stored date of zero or less means no list has been saved yet, so there is no stale
            // day to roll over.
            if (currentDate <= 0) {
                return allTaskList;
            }

            long dateTime = TaskUtils.getDateTime(TaskConfig4.TimeUnitType.DATE);
            // Equal dates mean the current tasks were picked today and the pool is left as it is.
            if (dateTime == currentDate) {
                return allTaskList;
            }
            //当前时间跟最后任务的时间不一致时，更新总任务池
            TaskLog.log("TaskPoolManager updateCurrentTask: updateTotalTaskPool");
            // The rebuild uses TaskFlags' current tasks, not allTaskList.
            TaskFlags.updateTotalTaskPool(taskList);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return allTaskList;
    }

    /**
     * 重新激活进入节点的任务
     */
    public List<TaskBean> reLiveTasks(List<TaskBean> taskList) {
        // Revives a task only when it is closed on its last branch, its name differs from its id,
        // its interval is positive, it has been revived fewer than reliveTimes times, and at least
        // intervalTime seconds have passed since it closed. Example: reliveTimes 2, count 1,
        // interval 3600, closed 4000 s ago gives count 2, state ACTIVITY and branch BRANCH1; a
        // later call with count 2 does nothing.
        if (taskList != null && taskList.size() > 0) {
            TaskLog.log("TaskPoolManager reLiveTask");
            for (TaskBean tb : taskList) {
                if (tb == null) {
                    continue;
                }
                BranchType nowTaskBranch = tb.getNowTaskBranch();
                BranchType lastBranch = tb.getLastBranch();
                TaskState state = tb.getTaskState();
                // The current branch and state are dereferenced directly, and this method has no
                // catch, so a task with either one null throws to the caller.
                if (nowTaskBranch.equals(lastBranch) && state
                        .equals(TaskBean.TaskState.CLOSE)) {
                    String name = tb.getName();
                    // A task whose name equals its id is never revived.
                    if (!TextUtils.isEmpty(name) && name.equals(tb.getId())) {
                        continue;
                    }
                    int reLiveTime = tb.getReliveTimes();//可进入节点次数
                    int wasReLiveCount = tb.getReLiveCount();//已经激活过的几次
                    int intervalTime = tb.getReliveInterval();//间隔时间
                    // An interval of zero or less turns revival off for that task.
                    if (intervalTime > 0) {
                        long taskCloseTime = tb.getTaskCloseTime();
                        long currentTimeMillis = System.currentTimeMillis();
                        // Elapsed time is whole seconds, truncated and cast to int; a close time
                        // in the future gives a negative value that never reaches a positive
                        // interval.
                        int differTime = (int) ((currentTimeMillis - taskCloseTime) / 1000);
                        if (wasReLiveCount < reLiveTime && differTime >= intervalTime) {
                            wasReLiveCount = wasReLiveCount + 1;
                            tb.setReLiveCount(wasReLiveCount);
                            // Revival restarts the task at its first branch in ACTIVITY state and
                            // stores it through TaskFlags.
                            tb.setTaskState(TaskState.ACTIVITY);
                            tb.setNowTaskBranch(BranchType.BRANCH1);
                            TaskFlags.updateTaskState(tb);
                            TaskLog.log(
                                    "TaskPoolManager reLive task wasReLiveCount: " + wasReLiveCount +
                                            " reLiveTime:" + reLiveTime + " differTime:" + differTime
                                            + " intervalTime:" + intervalTime + " times, taskId: " +
                                            tb.getId());
                        }
                    }
                }
            }
        }
        // The same list is returned, with its elements changed in place.
        return taskList;
    }

    /**
     * 重新激活进入节点的任务
     */
    public TaskBean reLiveTask(TaskBean task) {
        // Applies the same revival rule as reLiveTasks to a single task and returns that same
        // object, either changed in place or untouched.
        if (task != null) {
            TaskLog.log("TaskPoolManager reLiveTask");
            BranchType nowTaskBranch = task.getNowTaskBranch();
            BranchType lastBranch = task.getLastBranch();
            TaskState state = task.getTaskState();
            if (nowTaskBranch.equals(lastBranch) && state
                    .equals(TaskBean.TaskState.CLOSE)) {
                String name = task.getName();
                if (!TextUtils.isEmpty(name) && name.equals(task.getId())) {
                    // A task whose name equals its id is returned without any change.
                    return task;
                }
                int reLiveTime = task.getReliveTimes();//可进入节点次数
                int wasReLiveCount = task.getReLiveCount();//已经激活过的几次
                int intervalTime = task.getReliveInterval();//间隔时间
                if (intervalTime > 0) {
                    long taskCloseTime = task.getTaskCloseTime();
                    long currentTimeMillis = System.currentTimeMillis();
                    int differTime = (int) ((currentTimeMillis - taskCloseTime) / 1000);
                    if (wasReLiveCount < reLiveTime && differTime >= intervalTime) {
                        wasReLiveCount = wasReLiveCount + 1;
                        task.setReLiveCount(wasReLiveCount);
                        task.setTaskState(TaskState.ACTIVITY);
                        task.setNowTaskBranch(BranchType.BRANCH1);
                        TaskFlags.updateTaskState(task);
                        TaskLog.log("TaskPoolManager reLive task: " + wasReLiveCount + " times, " +
                                "taskId: " + task.getId());
                    }
                }
            }
        }
        return task;
    }


    /**
     * 替换缓存任务列表里id相同的taskBean对象
     */
    public void replaceTaskInList(TaskBean taskBean, String taskCacheKey) {
        // Loads the list cached under taskCacheKey, removes the first entry with the same id,
        // appends taskBean at the end and stores the list back, so the replaced task moves to the
        // end. Nothing is written when no id matches or taskBean has an empty id.
        if (taskBean == null || TextUtils.isEmpty(taskCacheKey)) {
            return;
        }
        List<TaskBean> taskList = null;
        try {
            taskList = (List<TaskBean>) AppContext.prefs.getObject(taskCacheKey);
            if (taskList == null || taskList.size() <= 0) {
                return;
            }
            String taskId1 = taskBean.getId();
            for (Iterator<TaskBean> iterator = taskList.iterator(); iterator.hasNext(); ) {
                TaskBean taskBean1 = iterator.next();
                String taskId2 = taskBean1.getId();
                // An empty id on the given task matches nothing, so the loop runs to the end
                // without writing.
                if (TextUtils.isEmpty(taskId1)) {
                    continue;
                }
                if (taskId1.equals(taskId2)) {
                    // The add is followed at once by break, so the iterator is never advanced
                    // after the list changes, which would otherwise throw
                    // ConcurrentModificationException.
                    iterator.remove();
                    taskList.add(taskBean);
                    AppContext.prefs.putObject(taskCacheKey, taskList);
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 将预加载的任务状态 更新到 完整任务池中
     */
    public void updateTaskPool(List<TaskBean> taskList) {
        // Rewrites the stored full pool, replacing each pool entry whose id appears in taskList
        // with the taskList entry of that id; pool order is kept and null pool entries are
        // dropped.
        List<TaskBean> taskPool;
        try {
            taskPool = TaskFlags.getTaskPool();
            if (taskList == null || taskList.size() <= 0) {
                return;
            }
            if (taskPool == null || taskPool.size() <= 0) {
                return;
            }
            List<TaskBean> taskPool2 = new ArrayList<TaskBean>();
            // Tasks in taskList with empty ids are not collected, so they never replace a pool
            // entry.
            List<String> collectTaskId = getInstance().collectTaskIds(taskList);
            for (TaskBean tb : taskPool) {
                if (tb == null) {
                    continue;
                }
                String taskId = tb.getId();
                if (collectTaskId.contains(taskId)) {
                    // getTaskInList returns the first match, so if taskList holds an id twice the
                    // earlier entry wins.
                    TaskBean taskInList = getInstance().getTaskInList(taskList, taskId);
                    taskPool2.add(taskInList);
                } else {
                    taskPool2.add(tb);
                }
            }
            // The pool is saved even when nothing was replaced, which still removes its null
            // entries.
            TaskFlags.saveTaskPool(taskPool2);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 将预加载新任务或新任务状态 更新到 完整任务池中
     */
    public List<TaskBean> mergeTaskPool(List<TaskBean> newTaskList, List<TaskBean> taskPool) {
        // Merges a fetched list into the cached pool. Example: pool [A v1, B v1], new [B v2, C
        // weight 3, D weight 0] gives C appended, D skipped, B swapped for its v2 copy, and a
        // result of [A v1, B v2, C]. On any exception the partly built result is returned.
        List<TaskBean> taskPool2 = new ArrayList<TaskBean>();
        try {
            // With no cached pool the new list is returned as is, without the weight check applied
            // below.
            if (taskPool == null || taskPool.size() <= 0) {
                TaskLog.log("TaskPoolManager cache total task pool is null");
                return newTaskList;
            }

            // With no new list the cached pool is returned unchanged.
            if (newTaskList == null || newTaskList.size() <= 0) {
                TaskLog.log("TaskPoolManager remote task list is null");
                return taskPool;
            }

            List<String> taskList2 = collectTaskIds(taskPool);
            List<String> taskList1 = collectTaskIds(newTaskList);
            // New ids missing from the pool are added to taskPool itself, so the caller's pool
            // list is modified as well as the returned one.
            for (String taskId1 : taskList1) {
                if (!taskList2.contains(taskId1)) {
                    //添加新的任务
                    TaskBean tbNew = getTaskInList(newTaskList, taskId1);
                    int weight = tbNew.getWeight();
                    // Only tasks with a positive weight enter the pool.
                    if (weight > 0) {
                        TaskLog.log("TaskPoolManager add new task, taskId:" + taskId1);
                        taskPool.add(tbNew);
                    }
                }
            }

            TaskBean taskNew;
            TaskBean taskNew1;
            String taskId = null;
            // Each pool entry, including ones just added, contributes exactly one entry to the
            // result: itself or its newer counterpart.
            for (TaskBean tb : taskPool) {
                //缓存中的任务与新任务列表中同id的任务对比，版本或保存时间更新时替换
                int version = tb.getVersion();
                long taskSaveTime = tb.getTaskSaveTime();
                taskId = tb.getId();
                taskNew1 = tb;
                if (!TextUtils.isEmpty(taskId)) {
                    for (Iterator<TaskBean> iterator = newTaskList.iterator(); iterator.hasNext(); ) {
                        taskNew = iterator.next();
                        String taskId1 = taskNew.getId();
                        if (taskId.equals(taskId1)) {
                            // A higher version replaces the cached task first; if the version is
                            // not higher, a later save time still replaces it, and each
                            // replacement is stored through updateTaskState.
                            if (taskNew.getVersion() > version) {
                                taskNew1 = taskNew;
                                TaskLog.log(
                                        "TaskPoolManager update task by new version:" + taskId1);
                                TaskFlags.updateTaskState(taskNew1);
                                // break stops at the first newer match for this id, so later
                                // duplicates in newTaskList are not compared.
                                break;
                            }
                            if (taskNew.getTaskSaveTime() > taskSaveTime) {
                                taskNew1 = taskNew;
                                TaskLog.log(
                                        "TaskPoolManager update task by new task save time:" + taskId1);
                                TaskFlags.updateTaskState(taskNew1);
                                break;
                            }
                        }
                    }
                }
                taskPool2.add(taskNew1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return taskPool2;
    }

    /**
     * Linear scan returning the first entry whose non-empty id equals taskId, or null; a null
     * taskId matches nothing.
     */
    public TaskBean findTaskInList(List<TaskBean> taskList, String taskId) {
        if (taskList != null && taskList.size() > 0) {
            for (TaskBean tb : taskList) {
                if (tb == null) {
                    continue;
                }
                String taskId2 = tb.getId();
                if (TextUtils.isEmpty(taskId2)) {
                    continue;
                }
                if (taskId2.equals(taskId)) {
                    return tb;
                }
            }
        }
        return null;
    }

    /**
     * Ids in list order with duplicates kept, skipping null tasks and empty ids; the result is
     * never null.
     */
    public List<String> collectTaskIds(List<TaskBean> taskList) {
        List<String> taskIds = new ArrayList<String>();
        if (taskList != null && taskList.size() > 0) {
            for (TaskBean tb : taskList) {
                if (tb == null) {
                    continue;
                }
                String taskId = tb.getId();
                if (TextUtils.isEmpty(taskId)) {
                    continue;
                }
                taskIds.add(taskId);
            }
        }
        return taskIds;
    }

    /**
     * 获取正在进行以及已激活的任务
     */
    public List<TaskBean> getActiveTasks() {
        // Selects from the stored full pool by state. ACTIVITY, RUNNING and COMPLETED tasks are
        // kept; INACTIVITY tasks are promoted to ACTIVITY when all their branch templates exist;
        // CLOSE tasks are kept if moving to their next branch activates them. Only when nothing
        // qualifies are tasks revived, and the revived ones returned.
        try {
            List<TaskBean> taskPool = TaskFlags.getTaskPool();
            if (taskPool != null && taskPool.size() > 0) {
                List<TaskBean> listTask = new ArrayList<TaskBean>();
                for (Iterator<TaskBean> iterator = taskPool.iterator(); iterator.hasNext(); ) {
                    TaskBean taskBean = iterator.next();
                    if (TaskState.ACTIVITY.equals(taskBean.getTaskState())) {
                        listTask.add(taskBean);
                    } else if (TaskState.INACTIVITY.equals(taskBean.getTaskState())) {
                        boolean branchesReady = isBranchesReady(taskBean);
                        if (branchesReady) {
                            taskBean.setTaskState(TaskState.ACTIVITY);
                            TaskFlags.updateTaskState(taskBean);
                            listTask.add(taskBean);
                        }
                    } else if (TaskState.RUNNING.equals(taskBean.getTaskState())) {
                        listTask.add(taskBean);
                    } else if (TaskState.CLOSE.equals(taskBean.getTaskState())) {
                        TaskBean taskInList1 = activateNextBranch(taskBean);
                        // activateNextBranch returns its argument, so this checks the same task
                        // after the activation attempt.
                        if (TaskState.ACTIVITY.equals(taskInList1.getTaskState())) {
                            listTask.add(taskInList1);
                        }
                    } else if (TaskState.COMPLETED.equals(taskBean.getTaskState())) {
                        //已完成的也显示在任务列表中
                        listTask.add(taskBean);
                    }
                }
                // Any selected task skips the revival step entirely.
                if (listTask.size() > 0) {
                    return listTask;
                }
                // Revival changes pool entries in place; the pool list itself is not saved here,
                // only each revived task through updateTaskState.
                List<TaskBean> tasks1 = reLiveTasks(taskPool);
                if (tasks1 != null && tasks1.size() > 0) {
                    for (Iterator<TaskBean> iterator = tasks1.iterator(); iterator.hasNext(); ) {
                        TaskBean taskBean2 = iterator.next();
                        if (TaskState.ACTIVITY.equals(taskBean2.getTaskState())) {
                            listTask.add(taskBean2);
                        }
                    }
                }
                // May be empty. Null is returned only when the pool is null or empty or an
                // exception occurs.
                return listTask;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取正在进行以及已激活的任务
     */
    public List<TaskBean> getActiveTasksFrom(List<TaskBean> taskPool) {
        // Same selection as getActiveTasks, but on a pool supplied by the caller; state changes
        // are still stored through TaskFlags.updateTaskState.
        try {
            if (taskPool != null && taskPool.size() > 0) {
                List<TaskBean> listTask = new ArrayList<TaskBean>();
                for (Iterator<TaskBean> iterator = taskPool.iterator(); iterator.hasNext(); ) {
                    TaskBean taskBean = iterator.next();
                    if (TaskState.ACTIVITY.equals(taskBean.getTaskState())) {
                        listTask.add(taskBean);
                    } else if (TaskState.INACTIVITY.equals(taskBean.getTaskState())) {
                        boolean branchesReady = isBranchesReady(taskBean);
                        if (branchesReady) {
                            taskBean.setTaskState(TaskState.ACTIVITY);
                            TaskFlags.updateTaskState(taskBean);
                            listTask.add(taskBean);
                        }
                    } else if (TaskState.RUNNING.equals(taskBean.getTaskState())) {
                        listTask.add(taskBean);
                    } else if (TaskState.CLOSE.equals(taskBean.getTaskState())) {
                        TaskBean taskInList1 = activateNextBranch(taskBean);
                        if (TaskState.ACTIVITY.equals(taskInList1.getTaskState())) {
                            listTask.add(taskInList1);
                        }
                    } else if (TaskState.COMPLETED.equals(taskBean.getTaskState())) {
                        //已完成的也显示在任务列表中
                        listTask.add(taskBean);
                    }
                }
                if (listTask.size() > 0) {
                    return listTask;
                }
                List<TaskBean> tasks1 = reLiveTasks(taskPool);
                if (tasks1 != null && tasks1.size() > 0) {
                    for (Iterator<TaskBean> iterator = tasks1.iterator(); iterator.hasNext(); ) {
                        TaskBean taskBean2 = iterator.next();
                        if (TaskState.ACTIVITY.equals(taskBean2.getTaskState())) {
                            listTask.add(taskBean2);
                        }
                    }
                }
                return listTask;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取是否有可领取的任务 类型带过滤的
     */
    public boolean hasTaskData(int taskType, String requestType, boolean onlyListPage) {
        // Answers whether a task of the requested type can be offered. Filtering must be enabled
        // and a default template must exist; then the current tasks are checked, and if that
        // fails, a day change rebuilds and checks the total pool, while on the same day only
        // onlyListPage makes the answer true.
        try {
            TaskLog.log(
                    "TaskPoolManager hasTaskData taskType:" + taskType + " isShowTaskList:" + onlyListPage);
            //开启过滤时，再验证该过滤状态下是否有可接受的任务；否则，直接返回false
            if (!TaskFilter.getInstance().isFilterEnabled()) {
                return false;
            }
            //没有默认模板，不显示任务
            if (!TaskUtils.isDefaultTemplateExist(null, false)) {
                TaskLog.log("TaskPoolManager default template not exist");
                return false;
            }

            // An explicit requestType takes precedence; otherwise TaskStatusManager turns the
            // numeric taskType into a name.
            String typeName = requestType;
            if (TextUtils.isEmpty(typeName)) {
                typeName = TaskStatusManager.getInstance().getTaskTypeName(taskType);
            }
            boolean ret = false;
            List<TaskBean> listTask = null;
            //从当前任务列表中获取任务
            List<TaskBean> taskList = TaskFlags.getRawCurrentTasks();
            if (taskList != null && taskList.size() > 0) {
                List<TaskBean> filterTasks = getInstance().filterTasksByType(taskList, typeName);
                List<TaskBean> conditionTasks = TaskFilter.getInstance().filterTasks(filterTasks);
                // When current tasks exist but none pass the filters, false is returned at once,
                // without falling back to the pool.
                if (conditionTasks == null || conditionTasks.size() <= 0) {
                    return ret;
                }
                if (onlyListPage) {
                    ret = hasActivatableTask(conditionTasks, typeName);
                } else {
                    ret = hasActivatableTask(conditionTasks, typeName);
                }
            }

            //当已加载的任务没有可用的任务时，才直接从总任务池中获取可领取的任务
            if (!ret) {
                // Reaching here with current tasks means some passed the filters but none could be
                // activated.
                if (taskList != null && taskList.size() > 0) {
                    long currentDate = TaskFlags.getCurrentDate();
                    long dateTime = TaskUtils.getDateTime(TaskConfig4.TimeUnitType.DATE);
                    if (dateTime != currentDate) {
                        //当前时间跟最后任务的时间不一致时，更新总任务池
                        TaskLog.log("TaskPoolManager hasTaskData updateTotalTaskPool");
                        // The rebuild uses all current tasks, and the fresh pool is then checked
                        // through the same filters.
                        TaskFlags.updateTotalTaskPool(taskList);
                        ret = hasTaskInCurrentPool(onlyListPage, typeName);
                    } else {
                        // Same day with current tasks: the list page is reported as having data
                        // even though no activatable task matched, while a dialog request stays
                        // false.
                        if (onlyListPage) {
                            ret = true;
                        }
                    }
                } else {
                    // No current tasks: the full pool is checked directly without rebuilding it.
                    ret = hasTaskInCurrentPool(onlyListPage, typeName);
                }
            }
            return ret;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 判断任务池里是否有符合条件的任务
     */
    public boolean hasTaskInPool(String appId, String packageName) {
        // Prefers the current tasks and reads the full pool only when they are null or empty. An
        // empty appId returns false without reading either list.
        boolean ret = false;
        if (TextUtils.isEmpty(appId)) {
            return ret;
        }

        List<TaskBean> taskList = TaskFlags.getRawCurrentTasks();
        if (taskList != null && taskList.size() > 0) {
            ret = TaskFilter.getInstance().hasMatchingTask(taskList, appId, packageName);
        } else {
            List<TaskBean> taskPool = TaskFlags.getTaskPool();
            ret = TaskFilter.getInstance().hasMatchingTask(taskPool, appId, packageName);
        }
        return ret;
    }

    public boolean hasTaskOfType(String requestType) {
        // Uses the total pool when there are no current tasks, or when a stored date exists and
        // differs from today; otherwise the current list is checked.
        boolean ret = false;
        //判断当前任务列表是否有符合requestType的任务
        List<TaskBean> taskList = TaskFlags.getRawCurrentTasks();
        //当前任务列表为空时，从大池子里面过滤
        if (taskList != null && taskList.size() > 0) {
            long dateTime = TaskUtils.getDateTime(TaskConfig4.TimeUnitType.DATE);
            long currentDate = TaskFlags.getCurrentDate();
            //当前时间跟最后任务的时间不一致时，从总任务池中判断
            if (currentDate != 0 && dateTime != currentDate) {
                ret = hasTaskInTotalPool(requestType);
            } else {
                ret = TaskFilter.getInstance().hasTaskOfType(taskList, requestType);
            }
        } else {
            ret = hasTaskInTotalPool(requestType);
        }
        return ret;
    }

    /**
     * 判断任务池里是否有符合条件的任务
     */
    private boolean hasTaskInTotalPool(String requestType) {
        // Only reads the pool; unlike hasTaskData it does not rebuild it first. Any exception
        // gives false.
        boolean ret = false;
        try {
            //加载所有的任务的状态
            List<TaskBean> taskPool = TaskFlags.getTaskPool();
            ret = TaskFilter.getInstance().hasTaskOfType(taskPool, requestType);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }


    /**
     * 根据配置的策略从task pool(完整任务池)中获取处于actiivity状态的任务
     */
    private boolean hasTaskInCurrentPool(boolean onlyListPage, String taskType) {
        // Narrows the full pool in three steps, the current-task filter, the condition filter and
        // then the type, before asking hasActivatableTask, which may change task states. Only
        // NullPointerException is caught.
        boolean ret = false;
        try {
            List<TaskBean> taskPool = TaskFlags.getTaskPool();
            List<TaskBean> filteredPool = TaskFilter.getInstance().filterCurrentTasks(taskPool);
            //对任务池加载出来的任务进行过滤
            List<TaskBean> filterTasks = TaskFilter.getInstance().filterTasks(filteredPool);
            List<TaskBean> filterTasks1 = getInstance().filterTasksByType(filterTasks, taskType);
            if (filterTasks1 != null && filterTasks1.size() > 0) {
                if (onlyListPage) {
                    ret = hasActivatableTask(filterTasks1, taskType);
                } else {
                    ret = hasActivatableTask(filterTasks1, taskType);
                }
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Three passes, each run only if the earlier ones found nothing: an ACTIVITY or RUNNING task
     * of the type; an INACTIVITY task whose templates are ready; then revived tasks, or closed
     * tasks whose next branch activates.
     */
    private boolean hasActivatableTask(List<TaskBean> conditionTasks, String taskType) {
        boolean ret = false;
        //判断当前已激活或进行中的
        for (TaskBean taskBean : conditionTasks) {
            if (TaskState.ACTIVITY.equals(taskBean.getTaskState())) {
                if (matchesTaskType(taskBean, taskType)) {
                    ret = true;
                    break;
                }
            } else if (TaskState.RUNNING.equals(taskBean.getTaskState())) {
                if (matchesTaskType(taskBean, taskType)) {
                    ret = true;
                    break;
                }
            }
        }

        //判断未激活、但子任务已准备好的
        if (!ret) {
            for (TaskBean listTask : conditionTasks) {
                if (TaskState.INACTIVITY.equals(listTask.getTaskState())) {
                    boolean branchesReady = isBranchesReady(listTask);
                    if (branchesReady) {
                        // Promotion happens before the type check, so a ready task of another type
                        // is still switched to ACTIVITY and stored.
                        listTask.setTaskState(TaskState.ACTIVITY);
                        TaskFlags.updateTaskState(listTask);
                        if (matchesTaskType(listTask, taskType)) {
                            ret = true;
                            break;
                        }
                    }
                }
            }
        }

        if (!ret) {
            // reLiveTasks returns the same list, with any revived entries now in ACTIVITY.
            List<TaskBean> tasks1 = reLiveTasks(conditionTasks);
            if (tasks1 != null && tasks1.size() > 0) {
                for (TaskBean taskBean2 : tasks1) {
                    if (TaskState.ACTIVITY.equals(taskBean2.getTaskState())) {
                        if (matchesTaskType(taskBean2, taskType)) {
                            ret = true;
                            break;
                        }
                    } else if (TaskState.CLOSE.equals(taskBean2.getTaskState())) {
                        // Branch activation runs on each closed task reached, before its type is
                        // checked, so tasks of other types can be advanced too.
                        TaskBean taskInList3 = getInstance().activateNextBranch(taskBean2);
                        if (matchesTaskType(taskInList3, taskType)) {
                            if (taskInList3 != null && (TaskState.ACTIVITY
                                    .equals(taskInList3.getTaskState()) || TaskState.RUNNING
                                    .equals(taskInList3.getTaskState()))) {
                                ret = true;
                            }
                            // The loop stops at the first closed task of the right type, whatever
                            // state it is in after activation.
                            break;
                        }
                    }
                }
            }
        }
        return ret;
    }

    /**
     * allTask matches any task; otherwise taskType must equal the task's content type exactly. A
     * null task or missing content throws inside the try and gives false.
     */
    private boolean matchesTaskType(TaskBean taskBean, String taskType) {
        boolean ret = true;
        try {
            if ("allTask".equals(taskType)) {
                return ret;
            }
            TaskContent taskContentBean = taskBean.getTaskContentBean();
            String tasktype = taskContentBean.getTasktype();
            if (!TextUtils.isEmpty(taskType)) {
                if (taskType.equals(tasktype)) {
                    return ret;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * 判断任务下的子任务是否准备好
     */
    public boolean isBranchesReady(TaskBean listTask) {
        // True unless some branch that is not flagged isDownTemplate lacks an existing template; a
        // task with no branches counts as ready. Because ret starts true, an exception such as
        // missing content also yields true.
        boolean ret = true;
        try {
            TaskContent taskContentBean = listTask.getTaskContentBean();
            List<TaskBranch> taskBranchBeans = taskContentBean.getTaskBranchBeans();
            if (taskBranchBeans != null && taskBranchBeans.size() > 0) {
                String templateName;
                for (TaskBranch tb : taskBranchBeans) {
                    // Branches flagged isDownTemplate are skipped, so they never block readiness.
                    if (tb.isDownTemplate()) {
                        continue;
                    }
                    templateName = TaskTemplateManager.getInstance().getTemplateName(tb);
                    if (!TaskTemplateManager.getInstance().existTemplate(templateName)) {
                        ret = false;
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }


    /**
     * 筛选出可领取的任务列表
     */
    public List<TaskBean> filterRunnableTasks(List<TaskBean> taskList) {
        // Stats are fetched once and shared by every isRunnable check; input order is kept and
        // null tasks are dropped.
        List<TaskBean> tasks = new ArrayList<>();
        if (taskList == null || taskList.size() <= 0) {
            return tasks;
        }

        TaskStats stats = TaskSelector.getInstance().getStats();
        for (TaskBean task : taskList) {
            if (task == null) {
                continue;
            }
            if (TaskSelector.getInstance().isRunnable(task, stats)) {
                tasks.add(task);
            }
        }

        return tasks;
    }

    /**
     * 是否重新激活任务子任务
     */
    public TaskBean activateNextBranch(TaskBean taskInList1) {
        // A closed task on BRANCH1 moves to BRANCH2, or on BRANCH2 to BRANCH3, once the next
        // branch's start delay has passed since close, unless the current branch is already the
        // last one. Example: closed 700 s ago on BRANCH1, last branch BRANCH3, branch 2 start time
        // 600 gives state ACTIVITY on BRANCH2. The same object is always returned.
        if (taskInList1 != null) {
            try {
                BranchType lastPatch = taskInList1.getLastBranch();
                BranchType nowPatch = taskInList1.getNowTaskBranch();
                TaskState state = taskInList1.getTaskState();
                TaskLog.log("TaskPoolManager lastPatch:" + lastPatch + " nowPatch:"
                        + nowPatch + " state:" + state);
                // Tasks in any other state are returned untouched.
                if (TaskState.CLOSE.equals(state)) {
                    //进入第一个子任务
                    if (nowPatch.equals(BranchType.BRANCH1)) {
                        if (nowPatch.equals(lastPatch)) {
                            //已是最后一个子任务，不再激活
                        } else {
                            // A missing branch makes activateBranchIfDue catch the resulting
                            // exception and return false, so the task stays closed.
                            TaskBranch tb2 = taskInList1.getTaskBranch(BranchIndex.INDEX2);
                            boolean b = activateBranchIfDue(taskInList1, tb2);
                            if (b) {
                                TaskLog.log("TaskPoolManager active branch 2");
                                taskInList1.setTaskState(TaskState.ACTIVITY);
                                taskInList1.setNowTaskBranch(BranchType.BRANCH2);
                                TaskFlags.updateTaskState(taskInList1);
                            }
                        }
                    } else if (nowPatch.equals(BranchType.BRANCH2)) {
                        if (nowPatch.equals(lastPatch)) {
                            //已是最后一个子任务，不再激活
                        } else {
                            TaskBranch tb3 = taskInList1.getTaskBranch(BranchIndex.INDEX3);
                            boolean b = activateBranchIfDue(taskInList1, tb3);
                            if (b) {
                                TaskLog.log("TaskPoolManager active branch 3");
                                taskInList1.setTaskState(TaskState.ACTIVITY);
                                taskInList1.setNowTaskBranch(BranchType.BRANCH3);
                                TaskFlags.updateTaskState(taskInList1);
                            }
                        }
                    } else if (nowPatch.equals(BranchType.BRANCH3)) {

                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return taskInList1;
    }

    /**
     * 下个子任务时间是否到了进入时间
     */
    public boolean activateBranchIfDue(TaskBean taskInList1, TaskBranch tb) {
        // Compares whole seconds since close with the branch's start time. If the delay has not
        // passed and elapsed time is zero or negative, the close time is reset to now and stored,
        // restarting the countdown. Example: closed 30 s ago with start 60 gives false and no
        // change; a close time 5 s in the future gives -5 and a reset.
        boolean checkResult = false;
        try {
            long taskCloseTime = taskInList1.getTaskCloseTime();
            long currentTimeMillis = System.currentTimeMillis();
            long passTime = (currentTimeMillis - taskCloseTime) / 1000;
            long checkTime = tb.getStartTime();
            TaskLog.log(
                    "TaskPoolManager activeTask passTime:" + passTime + " checkTime:" + checkTime);
            // A start time of 0 is due at once, even for a task closed this very second.
            if (passTime >= checkTime) {
                checkResult = true;
            } else {
                //已过0秒后，或返回为负值，则重新赋值
                if (passTime <= 0) {
                    taskInList1.setTaskCloseTime(System.currentTimeMillis());
                    TaskFlags.updateTaskState(taskInList1);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return checkResult;
    }

    /**
     * Returns RUNNING tasks of content type app whose target app is installed, skipping those
     * whose current branch is verified by the app itself.
     */
    public List<TaskBean> getRunningAppTasks(Context mContext) {
        List<TaskBean> appTasks = new ArrayList<TaskBean>();
        List<TaskBean> currentTasks = TaskFlags.getCurrentTasks();
        if (currentTasks != null && currentTasks.size() > 0) {
            for (TaskBean taskBean : currentTasks) {
                if (taskBean == null || taskBean.getTaskContentBean() == null) {
                    continue;
                }
                //1. 该任务为app类型，并且当前分支不是由app来做检测的；
                //2. 当前任务为running状态
                //3. 安装了相应的app
                TaskContent taskContentBean = taskBean.getTaskContentBean();
                if ("app".equals(taskContentBean.getTasktype())) {
                    TaskBranch curTaskBranch = taskBean.getCurTaskBranch();
                    // A task with no current branch is not skipped here and goes on to the state
                    // check.
                    if (curTaskBranch != null && curTaskBranch.isVerificationByApp()) {
                        continue;
                    }
                    TaskState state = taskBean.getTaskState();
                    if (TaskState.RUNNING.equals(state)) {
                        boolean appInstalled = TaskUtils
                                .isAppInstalled(mContext, taskContentBean.getTarget_id());
                        if (appInstalled) {
                            appTasks.add(taskBean);
                        }
                    }
                }
            }
        }
        return appTasks;
    }

    /**
     * 根据id从当前的任务列表中获取任务
     */
    public TaskBean getTaskById(String taskId) {
        // Looks only in the current tasks, not in the full pool; an empty id returns null.
        TaskBean taskInList1 = null;
        try {
            if (TextUtils.isEmpty(taskId)) {
                return taskInList1;
            }
            List<TaskBean> taskList = TaskFlags.getCurrentTasks();
            taskInList1 = getInstance().findTaskInList(taskList, taskId);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return taskInList1;
    }

    /**
     * 根据id从指定的任务列表中获取任务
     */
    public TaskBean getTaskInList(List<TaskBean> tasks, String taskId) {
        // Returns null for an empty id or a null or empty list; otherwise the first task with that
        // id.
        TaskBean taskInList1 = null;
        try {
            if (TextUtils.isEmpty(taskId) || tasks == null || tasks.size() <= 0) {
                return taskInList1;
            }
            taskInList1 = getInstance().findTaskInList(tasks, taskId);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return taskInList1;
    }

    /**
     * 展示添加到任务框体里面的当前正在进行的任务
     * 如果当前时间和之前显示的任务时间不在同一天，则重新从大池子里面加载出任务来显示 showTaskPoolTask
     */
    public JSONObject showCurrentTask(Activity activity, List<TaskBean> allTaskList,
            String requestType) {
        // With tasks of the type present, a day change rebuilds the total pool and refills through
        // showTaskPoolTask, while the same day returns the prepared current tasks as JSON. With
        // none, the activity is finished and null returned.
        JSONObject result = null;
        List<TaskBean> taskList = getInstance().filterTasksByType(allTaskList, requestType);
        if (taskList != null && taskList.size() > 0) {
            long currentDate = TaskFlags.getCurrentDate();
            long dateTime = TaskUtils.getDateTime(TaskConfig4.TimeUnitType.DATE);
            if (currentDate != dateTime) {
                //当前时间跟最后任务的时间不一致时，更新总任务池
                TaskLog.log("TaskPoolManager showCurrentTask: updateTotalTaskPool");
                // The rebuild uses only the tasks of the requested type, while showTaskPoolTask
                // receives the whole list.
                TaskFlags.updateTotalTaskPool(taskList);
                //重新在已保存的任务列表中显示任务
                result = showTaskPoolTask(activity, allTaskList, requestType);
            } else {
                // isFilterTask false keeps closed and completed tasks, so the list still shows
                // them.
                List<TaskBean> prepareTasks2 = prepareTasks(activity, taskList, false, true);
                result = getInstance().getTaskListJson(activity, prepareTasks2);
            }
        } else {
            // Finishing the activity here closes the task screen when there is nothing of this
            // type to show.
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }
        return result;
    }


    /**
     * 刷新任务框内的任务列表
     */
    public JSONObject showTaskPoolTask(Activity activity, List<TaskBean> allTaskList,
            String requestType) {
        // Builds a fresh current list: open tasks from allTaskList after branch and revival
        // processing, topped up from the filtered pool up to the daily maximum, then saved
        // together with today's date.
        JSONObject result = null;
        try {
            //有过滤策略的完整任务池
            List<TaskBean> taskPool2 = TaskFlags.getFilteredTasks();
            // Without a filtered pool there is nothing to show, so the activity is finished and
            // null returned.
            if (taskPool2 == null || taskPool2.size() <= 0) {
                if (activity != null && !activity.isFinishing()) {
                    TaskLog.log("TaskPoolManager task pool is null");
                    activity.finish();
                }
                return result;
            }
            List<TaskBean> returnTasks = new ArrayList<TaskBean>();
            //处理传入任务列表中的任务状态
            if (allTaskList != null && allTaskList.size() > 0) {
                // isFilterTask true drops tasks still closed or completed after processing.
                returnTasks = prepareTasks(activity, allTaskList, true, true);
            }
            //添加其他的任务
            List<TaskBean> taskListAfterFill = fillDailyTasks(taskPool2, returnTasks);
            //保存新的任务列表
            if (taskListAfterFill != null && taskListAfterFill.size() > 0) {
                TaskLog.log("TaskPoolManager load update task.. ");
                // Saving the list and then the date marks it as today's list, which is the value
                // the date checks elsewhere compare against.
                TaskFlags.saveCurrentTasks(taskListAfterFill);
                //保存显示任务列表的时间
                TaskFlags.saveCurrentDate();
                result = getInstance().getTaskListJson(activity, taskListAfterFill);
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 从任务池中填充任务，直到达到任务控制(taskControl)中每日可接受的任务个数
     */
    public List<TaskBean> fillDailyTasks(List<TaskBean> taskPool,
            List<TaskBean> taskListReturnInit) {
        // Appends to the given list itself, in pool order, tasks not already present and not
        // hidden, until its size reaches taskMaxDaily. Example: max 5, list of 3, pool [A already
        // present, B hidden, C, D, E] adds C and D and stops at E. A list already at the maximum
        // gets nothing.
        List<TaskBean> taskListReturn = taskListReturnInit;
        try {
            // A missing config raises a NullPointerException that is caught, so the list comes
            // back unchanged.
            TaskConfig taskControl = getTaskControl();
            int taskMaxDaily = taskControl.getTaskMaxDaily();
            List<String> taskIds = getInstance().collectTaskIds(taskListReturn);
            for (TaskBean tb : taskPool) {
                String id = tb.getId();
                //任务池的id不在已存在的任务id中，才添加到筛选列表中
                if (taskIds != null && taskIds.size() > 0) {
                    if (taskIds.contains(id)) {
                        continue;
                    }
                }
                //不显示的类型过滤掉
                if (isTaskHidden(tb)) {
                    continue;
                }
                if (taskListReturn.size() < taskMaxDaily) {
                    taskListReturn.add(tb);
                } else {
                    break;
                }
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return taskListReturn;
    }

    /**
     * A task is hidden when its show-location list, split by TaskUtils, contains the entry none.
     */
    private boolean isTaskHidden(TaskBean taskBean) {
        boolean isOff = false;
        try {
            List<String> shlList = TaskUtils.splitToList(taskBean.getShowLocation());
            if (shlList != null && shlList.size() > 0) {
                if (shlList.contains("none")) {
                    isOff = true;
                }
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return isOff;
    }

    /**
     * 处理任务状态。关闭的门需激活之后才回返回到列表中(会直接修改taskList中任务的状态)
     */
    private List<TaskBean> prepareTasks(Activity activity, List<TaskBean> taskList,
            boolean isFilterTask, boolean onlyListPage) {
        //遍历一遍列表，找出应进行动作的门任务
        List<TaskBean> taskListReturn = new ArrayList<TaskBean>();
        // For each task in order: a closed task first tries its next branch and, if still closed,
        // revival; a completed task on the list page triggers the rewards callback and message;
        // the task is kept unless filtering is on and it is closed or completed. Tasks are changed
        // in place and the returned list holds the same objects.
        TaskBean taskInList1 = null;
        if (taskList != null && taskList.size() > 0) {
            for (TaskBean taskBean : taskList) {
                taskInList1 = taskBean;
                TaskState state = taskBean.getTaskState();
                if (TaskState.CLOSE.equals(state)) {
                    taskInList1 = activateNextBranch(taskBean);
                    state = taskInList1.getTaskState();
                    TaskLog.log("TaskPoolManager activatedTask later taskId:" + taskInList1.getId()
                            + "state:" + taskInList1.getTaskState());
                }
                // Revival is tried only when branch activation left the task closed.
                if (TaskState.CLOSE.equals(state)) {
                    taskInList1 = reLiveTask(taskInList1);
                    state = taskInList1.getTaskState();
                    TaskLog.log("TaskPoolManager reLiveTask later taskId:" + taskInList1.getId()
                            + "state:" + taskInList1.getTaskState());
                }
                // The rewards message is shown for each completed task every time this runs with
                // onlyListPage true.
                if (onlyListPage && TaskState.COMPLETED.equals(state)) {
                    TaskShowMsg.callbackRewards(activity, taskInList1);
                    TaskShowMsg.showRewardsMsg(activity);
                }
                //过滤时忽略关闭和已完成的任务
                if (isFilterTask) {
                    if (TaskState.CLOSE.equals(state) || TaskState.COMPLETED
                            .equals(state)) {
                    } else {
                        taskListReturn.add(taskInList1);
                    }
                } else {
                    taskListReturn.add(taskInList1);
                }
            }
        }
        return taskListReturn;
    }

    /**
     * 重新加载任务列表并获取弹窗展示的任务
     */
    public TaskBean showDialogTask(List<TaskBean> allTaskList, String requestType, String parasm) {
        // Rebuilds the current list for a dialog: prepared open tasks plus a fill from the
        // filtered pool, passed through filterCurrentTasks and saved, after which a random task of
        // the requested type is picked.
        TaskBean task = null;
        try {
            List<TaskBean> taskListReturn = new ArrayList<TaskBean>();
            //处理门任务的状态
            if (allTaskList != null && allTaskList.size() > 0) {
                // A null activity and onlyListPage false mean no rewards message is shown while
                // preparing.
                taskListReturn = prepareTasks(null, allTaskList, true, false);
            }
            List<TaskBean> taskPool2 = TaskFlags.getFilteredTasks();
            List<TaskBean> taskListAfterFill = fillDailyTasks(taskPool2, taskListReturn);
            //保存当前正在使用的任务
            List<TaskBean> filterForSave = TaskFilter.getInstance().filterCurrentTasks(taskListAfterFill);
            TaskFlags.saveCurrentTasks(filterForSave);

            List<TaskBean> filterTasks1 = filterTasksByType(filterForSave, requestType);
            task = pickRandomTask(filterTasks1, parasm);
            // The date is saved after the pick, so even a null pick marks the saved list as
            // today's.
            TaskFlags.saveCurrentDate();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return task;
    }

    /**
     * 获取弹窗的任务，主要是直接从当前任务列表里面获取任务，不需要像展示框任务那样，有插入状态的
     */
    public TaskBean fetchDialogTask(List<TaskBean> allTaskList, String requestType, String parasm) {
        // Same day: picks from the current tasks of the type after branch and revival updates,
        // without filling from the pool or saving the list. New day: rebuilds the total pool from
        // all tasks and hands over to showDialogTask.
        TaskBean task = null;
        //根据任务的类型，过滤任务列表
        List<TaskBean> taskList1 = filterTasksByType(allTaskList, requestType);
        // No tasks of the type, or no preferences store, gives null before any state is touched.
        if (taskList1 == null || AppContext.prefs == null || taskList1.size() <= 0) {
            return task;
        }

        //判断当前的任务，是在同一天中；
        long currentDate = TaskFlags.getCurrentDate();
        long dateTime = TaskUtils.getDateTime(TaskConfig4.TimeUnitType.DATE);
        if (currentDate == dateTime) {
            //获取taskList 只做门任务的更新，不做插入过程
            List<TaskBean> tasks = prepareTasks(null, taskList1, true, false);
            //根据requestType类型，过滤出对应类型的任务
            List<TaskBean> tasks1 = filterTasksByType(tasks, requestType);
            task = pickRandomTask(tasks1, parasm);
        } else {
            //当前时间跟最后任务的时间不一致时，更新总任务池
            TaskLog.log("TaskPoolManager showDialogCurrentTask:updateTotalTaskPool ");
            // The rebuild uses the full input list, not only the tasks of the requested type.
            TaskFlags.updateTotalTaskPool(allTaskList);
            task = showDialogTask(allTaskList, requestType, parasm);
        }
        return task;
    }

    /**
     * 按照正常的顺序取出其中的随机一项
     */
    private static TaskBean pickRandomTask(List<TaskBean> taskList1, String taskParams) {
        // Collects candidates in list order, skipping completed tasks and, when taskParams is set,
        // tasks whose show location TaskStatusManager does not allow. One candidate is then chosen
        // uniformly at random.
        TaskBean task = null;
        try {
            if (taskList1 != null && taskList1.size() > 0) {
                List<TaskBean> listTaskBean = new ArrayList<TaskBean>();
                for (TaskBean taskBean : TaskUtils.nonNullList(taskList1)) {
                    if (taskBean == null) {
                        continue;
                    }
                    // The size check runs before each add, so up to six candidates are gathered:
                    // with six, 6 > 5 stops the loop.
                    if (listTaskBean.size() > 5) {
                        break;
                    }
                    TaskState state = taskBean.getTaskState();
                    if (TaskState.COMPLETED.equals(state)) {
                        continue;
                    }
                    if (!TextUtils.isEmpty(taskParams)) {
                        String showLocation = taskBean.getShowLocation();
                        boolean hasPostion = TaskStatusManager.getInstance()
                                .isTaskAllowed(showLocation, taskParams);
                        if (hasPostion) {
                            listTaskBean.add(taskBean);
                        }
                    } else {
                        listTaskBean.add(taskBean);
                    }
                }
                int length = listTaskBean.size();
                if (length > 0) {
                    Random random = new Random();
                    // nextInt(length) returns a value from 0 to length - 1, so the index is always
                    // inside the candidate list.
                    int nextInt = random.nextInt(length);
                    if (nextInt == length) {
                        nextInt = nextInt - 1;
                    }
                    task = listTaskBean.get(nextInt);
                    TaskLog.log(
                            "TaskPoolManager show dialog index:" + nextInt + " size:" + length + " taskId:"
                                    + task.getId());
                }
            }
        } catch (ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
        }
        return task;
    }

    /**
     * 获取任务控制配置
     */
    public TaskConfig getTaskControl() {
        // Reads the config stored under the taskControl key; a null preferences store raises a
        // caught NullPointerException and gives null.
        TaskConfig taskControl = null;
        try {
            taskControl = (TaskConfig) AppContext.prefs.getObject("taskControl");
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return taskControl;
    }

    /**
     * 保存任务控制配置
     */
    public void setTaskControl(TaskConfig taskControl) {
        // Stored under the same key getTaskControl reads; nothing is saved when the preferences
        // store is null.
        try {
            AppContext.prefs.putObject("taskControl", taskControl);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }


}
