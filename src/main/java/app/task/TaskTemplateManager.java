/*
 * Manages HTML page templates in the TaskConfig4.taskTemplateKey directory. It decides which
 * templates are missing or outdated, asks TaskDownloadManager to fetch them, writes the zip bytes
 * to disk and extracts them there. A template counts as present when an entry named after its zip,
 * minus ".zip", exists in that directory. Existence checks therefore use the extracted name, while
 * saving and deleting use the zip name. The default template's name and version live in
 * AppContext.prefs: checkTemplateUpdate compares against the old* keys, saveNewTemplateInfo writes
 * new*, and moveNewToOldTemplate promotes new* to old*.
 */
package app.task;

import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.json.JSONObject;

public class TaskTemplateManager {

    /**
     * Created eagerly when the class loads, so getInstance always returns this same object.
     */
    private static TaskTemplateManager instance = new TaskTemplateManager();

    private String tag = "TaskTemplateManager";

    public static TaskTemplateManager getInstance() {
        return instance;
    }

    /**
     * Looks for a file or directory with this exact name directly in the template directory.
     * Callers pass the extracted template name, not the zip name. Any exception is logged and
     * reported as absent.
     */
    public boolean existTemplate(String fileName) {

        boolean isexist = false;

        try {
            String filePath = TaskConfig4.taskTemplateKey + File.separator + fileName;
            File file = new File(filePath);
            if (file.exists())
                isexist = true;
        } catch (Exception e) {
            e.printStackTrace();
            TaskLog.e(tag + " existTemplate is error:" + e.getMessage());
        }

        return isexist;
    }

    /**
     * Derives the template name from the branch's zip name by keeping the text before the first
     * split match, e.g. "promo.zip" gives "promo". Returns an empty string when the value is
     * empty, lacks ".zip", or reading it throws; callers treat empty as no template.
     */
    public String getTemplateName(TaskBranch taskBranch) {

        String detail_templet = "";
        try {
            String templet_zip = taskBranch.getDetail_templet();
            //获得以".zip"为传入参数的分割点的字符串数组
            if (!TextUtils.isEmpty(templet_zip) && templet_zip.contains(".zip")) {
                String[] result = templet_zip.split(".zip");
                if (result != null && result.length > 0) {
                    detail_templet = result[0];
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return detail_templet;

    }

    public String getTemplateFileName(String new_template_url) {
        String new_template_name = "";
        try {
            if (!TextUtils.isEmpty(new_template_url)) {
                String new_path1 = new_template_url.substring(new_template_url.lastIndexOf("/"));
                new_template_name = new_path1.substring(1, new_path1.lastIndexOf("."));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return new_template_name;
    }

    /**
     * Walks every task and its branches, starting a download for each branch whose template name
     * is set but not on disk. A task that needed no download and is INACTIVITY becomes ACTIVITY
     * here; tasks that started a download keep their state. The same list is returned, changed in
     * place. An exception, e.g. a task with no content bean, stops the walk for all remaining
     * tasks.
     */
    public List<TaskBean> downBranchTemplates(List<TaskBean> taskBeans) {

        try {
            if (taskBeans != null && taskBeans.size() > 0) {

                TaskLog.i(tag + " downBranchTemplate");

                for (TaskBean taskBean : taskBeans) {

                    // True once any branch of this task has triggered a download.
                    boolean needDown = false;

                    // 分支模板
                    TaskContent taskContentBean = taskBean.getTaskContentBean();
                    List<TaskBranch> taskBranchBeans = taskContentBean.getTaskBranchBeans();

                    if (taskBranchBeans != null && taskBranchBeans.size() > 0) {
                        for (TaskBranch taskBranch : taskBranchBeans) {

                            String templateName = getTemplateName(taskBranch);
                            // 模板存在的话不下载
                            if (!TextUtils.isEmpty(templateName) && !existTemplate(templateName)) {
                                needDown = true;
                                // Reached only when the template is missing, so downBranchTemplate
                                // re-checks and goes straight to requesting the download.
                                downBranchTemplate(taskBean, taskBranch);
                            }
                        }
                    }

                    if (!needDown && TaskBean.TaskState.INACTIVITY.equals(taskBean.getTaskState())) {
                        taskBean.setTaskState(TaskBean.TaskState.ACTIVITY);
                    }

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return taskBeans;

    }

    /**
     * Handles one branch in three cases. With no template name, or with the template already on
     * disk, the branch is marked downloaded unless it already is. With the template missing,
     * TaskDownloadManager is asked to fetch it. The isDownTemplate check keeps
     * updateBranchDownloadState, and its task state update, from running again for a branch
     * already marked.
     */
    public void downBranchTemplate(TaskBean taskBean, TaskBranch taskBranch) {

        try {

            boolean isDown = taskBranch.isDownTemplate();
            String templateName = getTemplateName(taskBranch);

            // 模板存在的话,无需下载
            if (TextUtils.isEmpty(templateName)) {
                if (!isDown) {
                    TaskLog.i(tag + " template is null,update task branch template state is true, taskId:" + taskBean.getId());
                    updateBranchDownloadState(taskBean, taskBranch);
                }
            } else {
                if (!existTemplate(templateName)) {
                    // 本地没有模板,告诉download去下载该模板
                    TaskLog.i(tag + " start to down task branch template:" + templateName + ", taskId:" + taskBean.getId());
                    TaskDownloadManager.getInstance().downloadTemplate(taskBean, taskBranch);
                } else if (!isDown) {
                    TaskLog.i(tag + " " + templateName + " is exist,update task branch template download state is true, taskId:" + taskBean.getId());
                    updateBranchDownloadState(taskBean, taskBranch);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getTemplateUrl(TaskBranch taskBranch) {

        String url = "";
        try {
            String dowload_suffix = TaskConfig4.taskSuffix + "/res" + File.separator + "task" + File.separator;
            url = "http://" + dowload_suffix + taskBranch.getDetail_templet();
        } catch (Exception e) {
            e.printStackTrace();
        }

        TaskLog.i(tag + " template url:" + url);

        return url;
    }

    /**
     * Sets the downloaded flag on the branch in the task's own list that has the same index, which
     * may be a different object from taskBranch. It then has TaskFlags recompute the task state.
     * Only the first matching index is updated; with no match nothing changes.
     */
    public void updateBranchDownloadState(TaskBean taskBean, TaskBranch taskBranch) {

        try {

            TaskContent taskContentBean = taskBean.getTaskContentBean();
            TaskBranch.BranchIndex index = taskBranch.getIndex();

            List<TaskBranch> taskBranchBeans = taskContentBean.getTaskBranchBeans();
            for (TaskBranch taskBranch1 : taskBranchBeans) {
                if (index.equals(taskBranch1.getIndex())) {
                    taskBranch1.setDownTemplate(true);
                    // 更新任务状态
                    TaskFlags.updateTaskState(taskBean);
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true when it has started a default template download. That happens when the
     * configured version differs from the stored old version, or when the versions match but the
     * old template is missing locally. In both cases the chosen name and version are saved to the
     * new* keys first. A missing "cfg" or "adtype_ctrl" object throws, which is caught and gives
     * false; a missing version field reads as an empty string.
     */
    public boolean checkTemplateUpdate(JSONObject jsonObject) {

        // 判断模板是否需要更新
        try {
            JSONObject cfgJsonObject = jsonObject.optJSONObject("cfg");

            JSONObject adtypeCtrlJsonObject = cfgJsonObject.optJSONObject("adtype_ctrl");
            String new_path = adtypeCtrlJsonObject.optString("task_page_template_url");
            String new_template_name = getTemplateFileName(new_path);
            String new_template_version = adtypeCtrlJsonObject.optString("task_page_template_version");

            String old_template_name = AppContext.prefs.getString("oldTemplateName");
            String old_template_version = AppContext.prefs.getString("oldTemplateVersion");

            TaskLog.i(tag + " newTemplateVersion:" + new_template_version + "  oldTemplateVersion:" + old_template_version + "  newTemplateName:"+ new_template_name
                    + "  oldTemplateTName:" + old_template_name);

            boolean isexist = existTemplate(new_template_name);
            if (!TextUtils.isEmpty(new_template_version)) {
                new_template_version = new_template_version.trim();
            }

            if (isexist && !new_template_version.equals(old_template_version)) {
                TaskLog.i(tag + " update template by version is difference");
                // 模板存在但是版本不一样， 需要替换 但是不删除模板文件
                saveNewTemplateInfo(new_template_version, new_template_name);
                downDefaultTemplate(new_template_name);
                return true;
            }

            // The template-present case returned above, so this branch covers a changed version
            // whose template is not on disk yet.
            if (!new_template_version.equals(old_template_version)) {

                TaskLog.i(tag + " " + new_template_name + " is not exist, and template version is difference, start to down");
                saveNewTemplateInfo(new_template_version, new_template_name);
                downDefaultTemplate(new_template_name);

                return true;
            }

            // Versions match here, so only a missing old template triggers a re-download under the
            // old name and version. If it exists, false is returned and nothing is saved.
            boolean isexist1 = existTemplate(old_template_name);
            if (new_template_version.equals(old_template_version) && !isexist1) {

                TaskLog.i(tag + " " + old_template_name + " is not exist, and template version is same, start to down old template");
                saveNewTemplateInfo(old_template_version, old_template_name);
                downDefaultTemplate(old_template_name);

                return true;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    public String getTemplateDir() {
        return TaskConfig4.taskTemplateKey;
    }

    /**
     * Writes the downloaded zip bytes to templateDir/<zip name>, creating the directory if needed.
     * Returns the written file, or null when the name resolves outside the directory or any write
     * fails; unZipTemplate turns that null into false.
     */
    public File saveZipTemplate(DownloadResponse downloadResponse, TaskBranch taskBranch) {

        FileOutputStream outputStream = null;
        File file = null;
        try {

            String taskTemplate = getTemplateDir();
            File file1 = new File(taskTemplate);
            if (!file1.exists()) {
                file1.mkdirs();
            }

            String detail_templet = taskBranch.getDetail_templet();
            file = new File(file1, detail_templet);
            // A name that resolves outside the directory, e.g. through ".." segments leading out,
            // throws here so the catch returns null.
            if (!isInTemplateDir(file1, file)) {
                throw new IOException("invalid template file name: " + detail_templet);
            }

            outputStream = new FileOutputStream(file);
            byte[] buffer = downloadResponse.data;
            outputStream.write(buffer);
            outputStream.flush();

            TaskLog.i(tag + " save template success");

        } catch (Exception e) {
            e.printStackTrace();
            TaskLog.e(tag + " saveZipTemplate is error:" + e.getMessage());
            file = null;
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return file;
    }

    // 保存zip模板信息和版本到本地
    public void saveNewTemplateInfo(String version, String name) {

        // Writes only the new* keys; checkTemplateUpdate keeps comparing against old* until
        // moveNewToOldTemplate runs.
        try {
            AppContext.prefs.put("newTemplateName", (Object) name);
            AppContext.prefs.put("newTemplateVersion", (Object) version);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Copies newTemplateName and newTemplateVersion into the old* keys, after which
     * checkTemplateUpdate treats that version as current.
     */
    public void moveNewToOldTemplate() {

        try {
            String name = AppContext.prefs.getString("newTemplateName");
            String version = AppContext.prefs.getString("newTemplateVersion");

            AppContext.prefs.put("oldTemplateName", (Object) name);
            AppContext.prefs.put("oldTemplateVersion", (Object) version);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Deletes templateDir/<name> through TaskUtils.deleteFile, using the name exactly as given
     * with no ".zip" added; an empty name does nothing.
     */
    public void deleteDefaultTemplate(String old_template_name) {

        try {

            if (!TextUtils.isEmpty(old_template_name)) {
                String templateDir = getTemplateDir();

                TaskUtils.deleteFile(templateDir + File.separator + (old_template_name));

                TaskLog.i(tag + " delete old default template success:" + old_template_name);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes the downloaded zip, not the extracted template, and only when the zip exists and
     * resolves inside the template directory.
     */
    public void deleteZipTemplate(TaskBranch taskBranch) {

        try {
            String detail_templet = taskBranch.getDetail_templet();
            String templateDir = getTemplateDir();

            String filePath = templateDir + File.separator + detail_templet;
            File file = new File(filePath);
            if (file.exists() && isInTemplateDir(new File(templateDir), file)) {
                file.delete();
            }

            TaskLog.i(tag + " delete zipTemplate success");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Extracts every zip entry into the template directory, beside the zip itself. Returns true
     * only after all entries are read. A null file or any read or write error gives false, and
     * entries written before the error remain on disk.
     */
    public boolean unZipTemplate(File templateFile) {

        ZipInputStream zipInputStream = null;
        FileOutputStream outputStream = null;
        boolean state = false;
        try {

            if (templateFile != null) {
                // 模板目录
                String templateDir = getTemplateDir();
                templateDir += File.separator;
                zipInputStream = new ZipInputStream(new FileInputStream(templateFile));
                while (true) {

                    ZipEntry nextEntry = zipInputStream.getNextEntry();
                    if (nextEntry == null) {
                        break;
                    }

                    String nextName = nextEntry.getName();

                    // 修改文件名后缀的
                    String fileType = TaskUtils.getFileType(nextName);
                    // Entries whose type TaskUtils reports as "p" are stored under
                    // TaskUtils.getFileName(name) with ".htm" appended.
                    if ("p".equals(fileType)) {
                        nextName = TaskUtils.getFileName(nextName);
                        nextName += ".htm";
                    }

                    File item = new File(templateDir + nextName);
                    // skip entries that would land outside the template directory
                    if (!item.getCanonicalPath().startsWith(new File(templateDir).getCanonicalPath() + File.separator)) {
                        continue;
                    }
                    // Parent directories are created here, so a file entry still extracts when its
                    // directory entry comes later or is absent.
                    File parentFile = item.getParentFile();
                    if (!parentFile.exists()) {
                        parentFile.mkdirs();
                    }

                    if (nextEntry.isDirectory()) {

                        if (!item.exists()) {
                            item.mkdirs();
                        }

                    } else {

                        // Existing files are overwritten; if a new file cannot be created, that
                        // entry is skipped and extraction continues.
                        if (!item.exists()) {
                            try {
                                item.createNewFile();
                            } catch (Exception e) {
                                e.printStackTrace();
                                continue;
                            }
                        }

                        outputStream = new FileOutputStream(item);
                        byte[] byteBuffer = new byte[1024];
                        // Copies the current entry in 1024-byte chunks; read returns -1 at the end
                        // of the entry, which ends the loop.
                        while (true) {
                            int count = zipInputStream.read(byteBuffer);
                            if (count <= 0) {
                                break;
                            }

                            outputStream.write(byteBuffer, 0, count);
                        }
                        outputStream.flush();
                        outputStream.close();
                    }
                }

                zipInputStream.close();
                state = true;
            }

            TaskLog.i(tag + " unZip template success");

        } catch (Exception e) {
            state = false;
            e.printStackTrace();
        } finally {
            if (zipInputStream != null) {
                try {
                    zipInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return state;
    }


    /**
     * Compares canonical paths, with a trailing separator added to the base. For dir "/data/t",
     * the file "/data/t/a.zip" passes, while "/data/tx/a.zip" and "/data/t/../b" fail.
     */
    private boolean isInTemplateDir(File dir, File file) throws IOException {
        String base = new File(dir, ".").getCanonicalPath();
        if (!base.endsWith(File.separator)) {
            base += File.separator;
        }
        return file.getCanonicalPath().startsWith(base);
    }

    /**
     * Builds a default task with id "1000000" holding one INDEX1 branch whose zip name is
     * template_name + ".zip". It hands that task to TaskDownloadManager like any other branch
     * download.
     */
    private void downDefaultTemplate(String template_name) {

        try {
            TaskBean taskBean = new TaskBean();
            taskBean.setDefaultTask(true);
            taskBean.setId("1000000");

            TaskBranch taskBranch = new TaskBranch();
            taskBranch.setDetail_templet(template_name + ".zip");
            taskBranch.setIndex(TaskBranch.BranchIndex.INDEX1);

            List<TaskBranch> taskBranchBeans = new ArrayList<TaskBranch>();
            taskBranchBeans.add(taskBranch);

            TaskContent taskContent = new TaskContent();
            taskContent.setTaskBranchBeans(taskBranchBeans);

            taskBean.setTaskContentBean(taskContent);

            List<TaskBean> tasks = new ArrayList<TaskBean>();
            tasks.add(taskBean);

            TaskDownloadManager.getInstance().downloadTemplate(taskBean, taskBranch);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
