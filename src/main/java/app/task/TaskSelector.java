/*
 * Keeps one lazily made TaskSelector with a TaskStats named "task", and decides whether a task may
 * be offered from the task's state and a reward table.
 */
package app.task;

/**
 * Picks the tasks that can be taken up now.
 */
public class TaskSelector {

    private static TaskSelector instance;

    private final TaskStats stats = new TaskStats();

    private TaskSelector() {
        stats.setName("task");
    }

    public static TaskSelector getInstance() {
        if (instance == null) {
            instance = new TaskSelector();
        }
        return instance;
    }

    public TaskStats getStats() {
        return stats;
    }

    /**
     * An active or running task can be taken up unless its reward has been counted in stats
     * already.
     */
    public boolean isRunnable(TaskBean task, TaskStats stats) {
        TaskBean.TaskState state = task.getTaskState();
        // A task counts as rewarded when its id is a key in the map, whatever the count. Example:
        // a RUNNING task whose id is in the map gives false; with a null map only the state
        // decides.
        boolean rewarded = stats.getRewardCounts() != null && stats.getRewardCounts().containsKey(task.getId());
        return !rewarded && (TaskBean.TaskState.ACTIVITY.equals(state) || TaskBean.TaskState.RUNNING.equals(state));
    }
}
