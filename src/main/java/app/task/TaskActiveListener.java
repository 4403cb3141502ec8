package app.task;

/**
 * Type of TaskAgent.taskActiveListener, set by the host app; the SDK calls nothing on it.
 */
public interface TaskActiveListener {
}
