/*
 * A template that is already present is not downloaded again; otherwise, for style "dark", a
 * branch naming "dark.zip" goes to the template downloader with an empty task.
 */
package app.task;

/**
 * Makes a template ("style") available: downloads "name.zip" unless that template is there.
 */
public class StyleLoader {

    public void loadStyle(String styleName) {
        if (TaskTemplateManager.getInstance().existTemplate(styleName)) {
            return;
        }
        TaskBranch branch = new TaskBranch();
        branch.setDetail_templet(styleName + ".zip");
        TaskDownloadManager.getInstance().downloadTemplate(new TaskBean(), branch);
    }
}
