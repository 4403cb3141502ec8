/*
 * One lazily created filter answers task questions from the lists it is given and keeps no state
 * of its own. The list filters return new lists in input order, except filterByPlace, which
 * returns its input unchanged.
 */
package app.task;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Decides which tasks may be offered: whole tasks while parsing, the targeting of user_strategy,
 * the validity date (expireTime), the show location, and the questions asked for one slot or task
 * type.
 */
public class TaskFilter {

    private static TaskFilter instance;

    public static TaskFilter getInstance() {
        if (instance == null) {
            instance = new TaskFilter();
        }
        return instance;
    }

    /**
     * Filtering works once the config's task control has been read (TaskStatusManager.loadTasks).
     */
    public boolean isFilterEnabled() {
        return TaskRepository.getInstance().getTaskControl() != null;
    }

    /**
     * A task that cannot be shown at all: no id, or no first branch.
     */
    public boolean isFiltered(TaskBean task) {
        return TextUtils.isEmpty(task.getId()) || task.getCurTaskBranch() == null;
    }

    /**
     * The tasks whose pkgname_in / pkgname_out lists admit this app.
     */
    public List<TaskBean> filterTasks(List<TaskBean> tasks) {
        List<TaskBean> result = new ArrayList<>();
        String pkgName = AppContext.context.getPackageName();
        for (TaskBean task : TaskUtils.nonNullList(tasks)) {
            TaskTacticsBean tactics = task.getTaskTacticsBean();
            // A task without tactics always passes; otherwise both the include check and the
            // exclude check must accept this app's package name.
            if (tactics == null || (PersonaManager.getInstance().matchesPkgInclude(pkgName, tactics)
                    && PersonaManager.getInstance().matchesPkgExclude(pkgName, tactics))) {
                result.add(task);
            }
        }
        return result;
    }

    /**
     * The tasks valid today: no expireTime ("yyyyMMdd"), or one not before today. null stays null.
     */
    public List<TaskBean> filterCurrentTasks(List<TaskBean> tasks) {
        if (tasks == null) {
            return null;
        }
        long today = TaskUtils.getDateTime(TaskConfig4.TimeUnitType.DATE);
        List<TaskBean> result = new ArrayList<>();
        for (TaskBean task : tasks) {
            long expire = TaskUtils.parseTime(task.getExpireTime());
            // A parsed value of 0 counts as no expiry; otherwise the task stays while its value is
            // at least today's, so one equal to today still passes.
            if (expire == 0 || expire >= today) {
                result.add(task);
            }
        }
        return result;
    }

    /**
     * The region filter: a task carries no region, so every task passes. The slot (show_location)
     * is checked where each view picks its task.
     */
    public List<TaskBean> filterByPlace(List<TaskBean> tasks) {
        return tasks;
    }

    /**
     * Whether a task of taskType may be shown at the slot (its show_location admits slotId).
     */
    public boolean hasMatchingTask(List<TaskBean> tasks, String slotId, String taskType) {
        for (TaskBean task : TaskUtils.nonNullList(tasks)) {
            // Stops at the first open task of the type whose show_location admits the slot;
            // completed tasks never count.
            if (isOpenOfType(task, taskType) && TaskStatusManager.getInstance().isTaskAllowed(task.getShowLocation(), slotId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Like hasMatchingTask, without the slot check.
     */
    public boolean hasTaskOfType(List<TaskBean> tasks, String taskType) {
        for (TaskBean task : TaskUtils.nonNullList(tasks)) {
            if (isOpenOfType(task, taskType)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Not completed, and of taskType ("allTask" takes every type).
     */
    private boolean isOpenOfType(TaskBean task, String taskType) {
        // Null-safe on the state because the constant is on the left; taskType must not be null,
        // and unless it is "allTask" the task needs content. For example, "read" keeps an open
        // read task and skips an open app task.
        return !TaskBean.TaskState.COMPLETED.equals(task.getTaskState())
                && ("allTask".equals(taskType) || taskType.equals(task.getTaskContentBean().getTasktype()));
    }
}
