/*
 * Bridges a DownloadCallback to a TaskRequestCallback, passing each failure or response on
 * together with the task and branch given at construction, so one TaskRequestCallback can tell
 * requests apart.
 */
package app.task;

import java.io.IOException;

public class TaskCallbackAdapter implements DownloadCallback {
    private TaskBean task;
    private TaskBranch branch;
    private TaskRequestCallback callback;

    public TaskCallbackAdapter(TaskBean task, TaskBranch branch, TaskRequestCallback callback) {
        this.task = task;
        this.branch = branch;
        this.callback = callback;
    }

    @Override
    public void onFailure(DownloadRequest request, IOException e) {
        callback.onTaskRequestFailed(request, e, task, branch);
    }

    @Override
    public void onResponse(DownloadResponse response) {
        callback.onTaskRequestSucceeded(response, task, branch);
    }
}
