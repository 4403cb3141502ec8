/*
 * Downloads task template zips and caches task images and styles. A static list of template names
 * being downloaded keeps one template from being fetched twice at once: downloadTemplate marks the
 * name before starting, and the success or failure callback, reached through
 * TemplateDownloadBridge, removes the mark. On success the zip is saved and unzipped, and a
 * default task's template also replaces the old default template. The image and style methods pass
 * each name in a list to TaskUtils loaders.
 */
package app.task;

import android.text.TextUtils;

import java.io.File;
import java.io.IOException;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Download task template
 */
public class TaskDownloadManager {
    private String tag = "TaskDownManager";
    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static TaskDownloadManager instance = new TaskDownloadManager();
    /**
     * Shared by every caller and created on first use in markDownloading. A copy-on-write list
     * lets the download callbacks and new requests read and change it from different threads.
     */
    private static CopyOnWriteArrayList<String> downloadingTemplates;

    public static TaskDownloadManager getInstance() {
        return instance;
    }

    /**
     * Check and download template
     */
    public void downloadTemplate(final TaskBean task, final TaskBranch taskBranch) {
        try {
            String url = TaskTemplateManager.getInstance().getTemplateUrl(taskBranch);

            // An empty URL returns before the name is marked, so nothing has to be cleared
            // afterwards.
            if (TextUtils.isEmpty(url)) {
                TaskLog.debug(tag + " templateUrl is null");
                return;
            }

            // Returns true when the same template name is already marked, for example a second
            // request for one template while the first download is still running.
            boolean isDownloading = markDownloading(taskBranch.getDetail_templet());
            if (isDownloading) {
                TaskLog.debug(tag + " " + url + " is downing , so don't down again");
                return;
            }

            // download template
            DownloadRequest request = new DownloadRequest(url);
            // The adapter carries the task and branch to the bridge, which calls
            // onTemplateDownloaded or onTemplateDownloadFailed on this instance.
            Downloader.download(request, new TaskCallbackAdapter(task, taskBranch,
                    new TemplateDownloadBridge(this)));
        } catch (Exception e) {
            e.printStackTrace();
            TaskLog.error(tag + " downTemplate is error:" + e.getMessage());
        }
    }

    /**
     * Only on success does a default task replace the old default template and re-init task data,
     * and that happens before unzipping. The zip is deleted only when unzipping succeeds. The
     * download is over either way, so a later update of the template may download it again.
     */
    final void onTemplateDownloaded(DownloadResponse file, final TaskBean task,
                                    final TaskBranch taskBranch) {
        try {
            boolean downDefaultTemplate = task.isDefaultTask();

            final String templateName = TaskTemplateManager.getInstance().getTemplateName(taskBranch);
            TaskLog.debug(tag + " down template:" + templateName + " success");

            // save template
            File savedFile = TaskTemplateManager.getInstance().saveZipTemplate(file, taskBranch);

            // The old default template is deleted and the new one moved into its place only when
            // saving gave back a file.
            if (downDefaultTemplate && savedFile != null) {
                // The previous default template's name is read from preferences before it is
                // deleted.
                String oldTemplate = AppContext.prefs.getString("oldTemplateName");
                TaskTemplateManager.getInstance().deleteDefaultTemplate(oldTemplate);
                TaskTemplateManager.getInstance().moveNewToOldTemplate();
                TaskFlags.initTaskData();
            }

            // unZip
            boolean success = TaskTemplateManager.getInstance().unZipTemplate(savedFile);

            if (success) {
                TaskTemplateManager.getInstance().deleteZipTemplate(taskBranch);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Outside the try, so the mark is removed even when saving or unzipping throws.
        removeDownloading(taskBranch.getDetail_templet());
    }

    final void onTemplateDownloadFailed(DownloadRequest file, IOException e,
                                        final TaskBean task, final TaskBranch taskBranch) {
        try {
            // The mark is removed before the error is logged, so a logging failure cannot leave
            // the template blocked from a later download.
            removeDownloading(taskBranch.getDetail_templet());
            TaskLog.error(tag + " down template:" + taskBranch.getDetail_templet() +
                    " failure" + ", url:" + file.url + " msg:" + e.getMessage());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void removeDownloading(String templet) {
        try {
            if (downloadingTemplates != null && downloadingTemplates.contains(templet)) {
                downloadingTemplates.remove(templet);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true when the name was already marked, and false after adding it. A failure inside
     * counts as "not downloading".
     */
    private boolean markDownloading(String templet) {
        boolean isDownloading = false;
        try {
            if (downloadingTemplates == null) {
                downloadingTemplates = new CopyOnWriteArrayList<>();
            }
            if (downloadingTemplates.contains(templet)) {
                isDownloading = true;
            } else {
                downloadingTemplates.add(templet);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isDownloading;
    }

    /**
     * Downloads a task image into the task image cache (TaskUtils.loadImage).
     */
    public void cacheImage(String image) {
        // Empty or null names are skipped; other names are turned into a path by
        // TaskUtils.getImagePath before loading.
        if (!TextUtils.isEmpty(image)) {
            TaskUtils.getInstance().loadImage(TaskUtils.getImagePath(image));
        }
    }

    /**
     * Caches each image of a comma list.
     */
    public void cacheDetailImage(String images) {
        for (String image : TaskUtils.splitToList(images)) {
            cacheImage(image);
        }
    }

    public void applyTemplate(String styleName) {
        if (!TextUtils.isEmpty(styleName)) {
            // The raw name is converted with TaskUtils.toStyleName before the style loader gets
            // it.
            styleName = TaskUtils.toStyleName(styleName);
            TaskUtils.getStyleLoader().loadStyle(styleName);
        }
    }

    public void applyTemplateList(String styleNames) {
        if (!TextUtils.isEmpty(styleNames)) {
            // Each name in the list is applied on its own; applyTemplate skips empty entries.
            List<String> templets = TaskUtils.splitToList(styleNames);
            if (templets != null && templets.size() > 0) {
                Iterator<String> it = templets.iterator();
                while (it != null && it.hasNext()) {
                    applyTemplate(it.next());
                }
            }
        }
    }
}
