/*
 * Routes task broadcasts to their handlers. A referrer action opens the web activity for a task
 * id, and a package-added action starts TaskCheckAppInstallService for the new package. The class
 * is a single eagerly built instance.
 */
package app.task;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.obvadex.commons.task.service.TaskCheckAppInstallService;
import com.obvadex.commons.task.ui.WebActivity;

public class TaskReceiverHandler {
    private static TaskReceiverHandler instance;
    private String tag = "TaskReceiver";

    private int retryCount = 0;

    private int maxRetries = 12;

    static {
        // The instance is created during class initialization, so getInstance never returns null.
        instance = new TaskReceiverHandler();
    }

    public static TaskReceiverHandler getInstance() {
        return instance;
    }

    public void handleReceive(Context context, Intent intent) {

        // A null intent or action leaves the action empty, so no case matches and nothing is started.
        String action = "";

        if (intent != null && intent.getAction() != null) {
            action = intent.getAction();
        }

        TaskLog.debug(tag + " task receiver action:" + action);

        // Switching on a String compares with equals. An empty action therefore matches no case
        // and nothing happens.
        switch (action) {
            case "com.android.app.START_REFERRER":

                // start app referrer
                startWebActivity(context, intent);
                break;

            // The data string for ACTION_PACKAGE_ADDED is the package URI, "package:<name>". It is
            // passed on whole, prefix included, as the package name.
            case Intent.ACTION_PACKAGE_ADDED:
                String addStr = intent.getDataString();
                if (!TextUtils.isEmpty(addStr)) {
                    startCheckService(context, addStr);
                }
        }
    }

    /**
     * Starts the install-check service with the package under the "packageNameKey" extra. A
     * failure from startService is logged and swallowed, so the caller continues either way.
     */
    public void startCheckService(Context context, String pkgName) {
        try {
            TaskLog.debug(tag + " start service pkg name " + pkgName);
            Intent intent = new Intent(context, TaskCheckAppInstallService.class);
            intent.putExtra("packageNameKey", pkgName);
            context.startService(intent);
        } catch (Exception e) {
            e.printStackTrace();
            TaskLog.error(tag + " start TaskCheckService is error: " + e.getMessage());
        }
    }

    private void startWebActivity(Context context, Intent intent){
        try {
            String taskId = intent.getStringExtra("id");
            // A missing or empty "id" extra is logged and nothing is opened.
            if (TextUtils.isEmpty(taskId)) {
                TaskLog.debug(tag + " taskId is null");
            }
            else{
                TaskLog.error(tag + " startAction taskId:" + taskId);
                TaskLog.debug(tag + " Open webActivity 4");
                Intent webIntent = new Intent(context, WebActivity.class);
                // FLAG_ACTIVITY_NEW_TASK is required because this context can be a non-activity
                // context, such as the one a broadcast receiver gets.
                webIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                webIntent.putExtra("singleTask",true);
                webIntent.putExtra("id",taskId);
                context.startActivity(webIntent);
            }

        }
        catch (Exception ex){
            ex.printStackTrace();
        }
    }
}
