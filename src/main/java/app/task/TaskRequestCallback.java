/*
 * Callback for a task branch request: success brings the response, failure brings the request and
 * its IOException.
 */
package app.task;

import java.io.IOException;

public interface TaskRequestCallback {

	public void onTaskRequestSucceeded(DownloadResponse response,TaskBean task, TaskBranch branch);

	public void onTaskRequestFailed(DownloadRequest req, IOException e,TaskBean task, TaskBranch branch);

}
