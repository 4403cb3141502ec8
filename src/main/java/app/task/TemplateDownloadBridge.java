/*
 * Forwards a template download's success or failure callback, with its task and branch, to the
 * matching TaskDownloadManager method, which then saves and unzips the template or logs the error.
 */
package app.task;

import java.io.IOException;

class TemplateDownloadBridge implements TaskRequestCallback {
  final TaskDownloadManager owner;

  TemplateDownloadBridge(final TaskDownloadManager owner) {
    this.owner = owner;
  }

  @Override
  public void onTaskRequestSucceeded(final DownloadResponse file, final TaskBean task, final TaskBranch taskBranch) {
    owner.onTemplateDownloaded(file, task, taskBranch);
  }

  @Override
  public void onTaskRequestFailed(final DownloadRequest file, final IOException e, final TaskBean task, final TaskBranch taskBranch) {
    owner.onTemplateDownloadFailed(file, e, task, taskBranch);
  }
}
