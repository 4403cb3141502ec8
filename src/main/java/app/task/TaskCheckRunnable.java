/*
 * Runnable wrapper that makes a single checkTasks call on the given TaskCheckService when it is
 * executed.
 */
package app.task;

import com.obvadex.commons.task.service.TaskCheckService;

public class TaskCheckRunnable implements Runnable {
    final TaskCheckService service;

    public TaskCheckRunnable(TaskCheckService service) {
        this.service = service;
    }

    @Override
    public void run() {
        TaskCheckService.checkTasks(service);
    }
}
