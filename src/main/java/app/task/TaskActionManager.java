/*
 * Sends a task to whatever can carry it out: an installed target app, an app store, a browser, or
 * the in-app WebActivity. Each public open method checks its own condition, such as an installed
 * package, a matching feature or a non-empty URI, and returns true only when it launched
 * something, so a caller can try them in turn. Launches go through a few private helpers that
 * build the Intent, add referrer extras when the task has one, and then clear the hosting
 * WebActivity's taskId for single-show tasks. URIs and URLs first pass through
 * replaceTemplateVars, and most handlers then start TaskStatusManager's task check and record a
 * statistic.
 */
package app.task;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.obvadex.commons.task.ui.WebActivity;

import java.util.List;

import lombok.SneakyThrows;

/**
 * Do the correct jump for tasks
 */
public class TaskActionManager {
    /**
     * Prefix for every debug line written by this class.
     */
    private final String tag = "TaskActionManager";

    /**
     * Starts the package's own launch intent with no URI, then clears the web task id because the
     * user is leaving the web page.
     */
    private void openAppByPackage(Activity activity, TaskBean task, String pkg) {
        TaskLog.debug(tag + " Open app pkgName:" + pkg);
        Intent leIntent = activity.getPackageManager().getLaunchIntentForPackage(pkg);
        activity.startActivity(leIntent);

        resetWebTaskId(activity, task);
    }

    private void openUriWithApp(Activity activity, TaskBean task, Uri uri, String pkg) {
        TaskLog.debug(tag + " Open app pkgName:" + pkg + " uri:" + uri);
        Intent it = new Intent(Intent.ACTION_VIEW, uri);
        it.setPackage(pkg);
        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // Referrer extras are added here only for "follow" tasks that carry a referrer;
        // openUriWithReferrer adds them for any task type.
        if ("follow".equals(task.getTaskContentBean().getTasktype())) {
            if (task.isSetReferrer()) {
                String referrer = task.getReferrer();

                // REFERRER_NAME is put only on API 22 and up, REFERRER on API 17 and up, so an API
                // 21 device gets only REFERRER and an API 16 device gets neither.
                if (Build.VERSION.SDK_INT >= 22) {
                    it.putExtra("android.intent.extra.REFERRER_NAME", referrer);
                }
                if (Build.VERSION.SDK_INT >= 17) {
                    it.putExtra("android.intent.extra.REFERRER", referrer);
                }
            }
        }
        activity.startActivity(it);

        resetWebTaskId(activity, task);
    }

    /**
     * Same intent as openUriWithApp, but the referrer extras are added whatever the task type is.
     */
    private void openUriWithReferrer(Activity activity, TaskBean task, Uri uri, String pkg) {
        TaskLog.debug(tag + " Open app pkgName:" + pkg + " uri:" + uri);
        Intent merit = new Intent(Intent.ACTION_VIEW, uri);
        merit.setPackage(pkg);
        merit.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (task.isSetReferrer()) {
            String referrer = task.getReferrer();

            if (Build.VERSION.SDK_INT >= 22) {
                merit.putExtra("android.intent.extra.REFERRER_NAME", referrer);
            }
            if (Build.VERSION.SDK_INT >= 17) {
                merit.putExtra("android.intent.extra.REFERRER", referrer);
            }
        }
        activity.startActivity(merit);
        resetWebTaskId(activity, task);
    }

    @SneakyThrows
    private void openLauncherActivity(Activity activity, TaskBean task, Uri uri, String pkg) {
        TaskLog.debug(tag + " Open app pkgName:" + pkg + " uri:" + uri);
        // Retrieve the main Activity when open other application.
        PackageManager pm = activity.getPackageManager();
        // Looks up the package first, so a missing package throws here before any intent is built.
        PackageInfo pi = pm.getPackageInfo(pkg, 0);
        Intent resolveIntent = new Intent(Intent.ACTION_MAIN, null);
        resolveIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        resolveIntent.setPackage(pi.packageName);
        // Query the list of activities
        final List<ResolveInfo> apps = pm.queryIntentActivities(resolveIntent, 0);
        // Only the first non-null launcher entry is used because of the break below. If the query
        // returns nothing, no activity starts, but the web task id is still reset.
        if (apps != null && apps.size() > 0) {
            for (ResolveInfo info : apps) {
                if (info == null) {
                    continue;
                }
                ActivityInfo activityInfo = info.activityInfo;
                String packageName = activityInfo.packageName;
                String className = activityInfo.name;

                // The ACTION_VIEW intent gets an explicit component, so the URI goes straight to
                // the launcher activity found above; openWeChat passes a null URI, which opens
                // that activity with no data.
                Intent merit = new Intent(Intent.ACTION_VIEW, uri);
                merit.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                if (task.isSetReferrer()) {
                    String referrer = task.getReferrer();

                    if (Build.VERSION.SDK_INT >= 22) {
                        merit.putExtra("android.intent.extra.REFERRER_NAME", referrer);
                    }
                    if (Build.VERSION.SDK_INT >= 17) {
                        merit.putExtra("android.intent.extra.REFERRER", referrer);
                    }
                }
                merit.setComponent(new ComponentName(packageName, className));
                activity.startActivity(merit);
                break;
            }
        }
        resetWebTaskId(activity, task);
    }

    /**
     * The account parameter holds the URL to load. Returns the host app's own package name when
     * WebActivity was started, or "" when the URL is empty and nothing happens.
     */
    private String openWebActivity(Activity activity, String account, TaskBean task) {
        String realBrowser = "";
        if (!TextUtils.isEmpty(account)) {
            Intent intent = new Intent(activity, WebActivity.class);
            intent.putExtra("adUrl", account);
            intent.putExtra("id", task.getId());
            String adType = "";
            // When the current screen is already a WebActivity, its ad type, enter type and the
            // task's single-show flag are passed on to the new page; from any other activity those
            // extras are left out.
            final boolean isCheckAdType = activity instanceof WebActivity;
            if (isCheckAdType) {
                TaskLog.debug(tag + " Open webActivity 1 , isSingleTask:" + task.isSingleShow());
                WebActivity webActivity = ((WebActivity) activity);
                adType = webActivity.adType;

                intent.putExtra("singleWebTask", task.isSingleShow());
                intent.putExtra("adTypeKey", adType);
                intent.putExtra("enterType", webActivity.getEnterType());
            }

            TaskLog.debug(tag + " adType:" + adType + " Open webView link:" + account);
            intent.putExtra("singleTaskType", task.getTaskContentBean().getTasktype());

            activity.startActivity(intent);
            // The real browser reported for web tasks is this app itself, since the page opens in
            // its own WebActivity.
            realBrowser = activity.getPackageName();

            TaskStatistics.trackOpenWebUrl(task);
        }
        return realBrowser;
    }

    // Open with the first installed browser of the list, otherwise
    //  open with the system browser.
    private String openFromBrowserList(Activity activity, TaskBean task, Uri uri, String browser) {
        // Stays false unless some listed browser is installed and the launch gets past
        // openUriWithApp; it decides whether the system browser is used below.
        boolean installed = false;
        String pkg = "";

        try {
            // The browser string is turned into a list of package names. The first installed one
            // wins: with "a,b,c" where only b and c are installed, b opens the URI and c is never
            // tried.
            List<String> browsers = TaskUtils.splitToList(browser);
            if (browsers != null && browsers.size() > 0) {
                for (String str : browsers) {
                    if (TaskUtils.isAppInstalled(activity, str)) {
                        installed = true;
                        pkg = str;
                        TaskLog.debug(tag + " Open browser " + pkg);
                        openUriWithApp(activity, task, uri, pkg);
                        TaskStatistics.trackOpenBrowser(task);
                        resetWebTaskId(activity, task);
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception here, including a failed launch, sends the URI on to the system
            // browser.
            installed = false;
        }


        if (!installed) {
            pkg = openSystemBrowser(activity, task, uri);
        }
        // Returns the package that opened the URI, which is the system browser's package or ""
        // when that also failed.
        return pkg;
    }

    private String openSystemBrowser(Activity activity, TaskBean task, Uri uri) {
        String pkg;
        // A failed lookup or launch returns "" so the caller records no browser.
        try {
            pkg = TaskUtils.getSystemBrowser(activity);
            TaskLog.debug(tag + " Open system browser " + pkg);

            openLauncherActivity(activity, task, uri, pkg);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        // Tracking and the reset sit in their own try, so a failure there still returns the
        // package that was opened.
        try {
            TaskStatistics.trackOpenSystemBrowser(task);
            resetWebTaskId(activity, task);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pkg;
    }

    // Reset the task id to null when redirect to other pages except web.
    private void resetWebTaskId(Activity activity, TaskBean task) {
        // Only single-show tasks that were launched from a WebActivity have that page's taskId set
        // to null; in every other case nothing changes.
        if (task != null && task.isSingleShow()) {
            if (activity != null && activity instanceof WebActivity) {
                WebActivity webActivity = ((WebActivity) activity);
                TaskLog.debug(tag + " reset taskId is null, taskId:"
                        + task.getId() + " webActivity taskId:" + webActivity.taskId);
                webActivity.taskId = null;
            }
        }
    }

    /**
     * Treats the task's target_id as the package to launch. Returns false without side effects
     * when that package is not installed.
     */
    public boolean openByApplication(Activity activity, TaskBean task) {
        boolean handled = false;
        TaskContent taskContent = task.getTaskContentBean();
        String pkg = taskContent.getTarget_id();

        if (TaskUtils.isAppInstalled(activity, pkg)) {
            TaskLog.debug(tag + " Open app task type by application:" + pkg);
            openAppByPackage(activity, task, pkg);
            handled = true;
            TaskStatusManager.getInstance().startTaskCheck(activity, task);
            TaskStatistics.trackOpenTarget(task);
        }
        return handled;
    }

    /**
     * Launches through the taskActionManager argument rather than this instance. Unlike
     * openByApplication, no task check is started here.
     */
    public boolean openByAppStore(Activity activity, TaskBean task,
                                  TaskActionManager taskActionManager) {
        boolean handled = false;
        TaskContent taskContent = task.getTaskContentBean();
        String pkg = taskContent.getTarget_pkgname();
        String feature = taskContent.getTarget_feature();

        if (TaskUtils.isAppInstalled(activity, pkg)) {
            TaskLog.debug(tag + " Open app task type by app store :" + feature);
            // Do not add uri if android goolge play store
            if ("googleplay_search".equals(feature)) {
                openAppByPackage(activity, task, pkg);
            } else {
                Uri uri = Uri.parse(replaceTemplateVars(activity, task, taskContent.getUri(), false));
                taskActionManager.openUriWithApp(activity, task, uri, pkg);
            }
            handled = true;
            TaskStatistics.trackOpenTarget(task);
        }
        return handled;
    }

    /**
     * Uses the fallback store package and its own URI; passing true makes $PKGNAME resolve to the
     * appstore value instead of target_pkgname.
     */
    public boolean openBySpareAppStore(Activity activity, TaskBean task) {
        boolean handled = false;
        TaskContent taskContent = task.getTaskContentBean();
        String apkUri = taskContent.getAppstore_uri();
        String pkg = taskContent.getAppstore();

        if (TaskUtils.isAppInstalled(activity, pkg)) {
            TaskLog.debug(tag + " Open app task type by spare app store :" + taskContent.getAppstoreName());
            Uri uri = Uri.parse(replaceTemplateVars(activity, task, apkUri, true));
            openUriWithApp(activity, task, uri, pkg);

            handled = true;
            TaskStatistics.trackOpenTarget(task);
        }
        return handled;
    }

    /**
     * Needs the feature to be exactly "wechat" and the package installed; WeChat is opened at its
     * launcher activity with no URI.
     */
    public boolean openWeChat(Activity activity, TaskBean task) {
        boolean handled = false;
        TaskContent taskContent = task.getTaskContentBean();
        String feature = taskContent.getTarget_feature();
        String pkgName = taskContent.getTarget_pkgname();

        if ("wechat".equals(feature) &&
                TaskUtils.isAppInstalled(activity, pkgName)) {
            TaskLog.debug(tag + " Open follow task type weChat by weChat");
            openLauncherActivity(activity, task, null, taskContent.getTarget_pkgname());
            TaskStatistics.trackOpenTarget(task);

            TaskStatusManager.getInstance().startTaskCheck(activity, task);
            handled = true;
        }
        return handled;
    }

    public boolean openFacebook(Activity activity, TaskBean task) {
        TaskContent taskContent = task.getTaskContentBean();
        String feature = taskContent.getTarget_feature();
        String pkgName = taskContent.getTarget_pkgname();
        boolean handled = false;

        // Any entry of facebookPlatforms equal to the feature counts as a match, but the package
        // must also be installed. The loop has no break, so it goes through every entry.
        for (int i = 0; i < TaskConfig4.Platforms.facebookPlatforms.length; i++) {
            if (TaskConfig4.Platforms.facebookPlatforms[i].equals(feature) &&
                    TaskUtils.isAppInstalled(activity, pkgName)) {
                Uri uri = Uri.parse(replaceTemplateVars(activity, task, taskContent.getUri(), false));
                TaskLog.debug(tag + " Open follow task type facebook by facebook, URI:" + taskContent.getUri());
                openUriWithApp(activity, task, uri, taskContent.getTarget_pkgname());
                TaskStatusManager.getInstance().startTaskCheck(activity, task);

                TaskStatistics.trackOpenTarget(task);
                handled = true;
            }
        }
        return handled;
    }

    public boolean openYoutube(Activity activity, TaskBean task) {
        TaskContent taskContent = task.getTaskContentBean();
        String feature = taskContent.getTarget_feature();
        String pkgName = taskContent.getTarget_pkgname();
        boolean handled = false;

        // Same check against youtubePlatforms, but the launch goes through openUriWithReferrer, so
        // the referrer extras are added whatever the task type is.
        for (int i = 0; i < TaskConfig4.Platforms.youtubePlatforms.length; i++) {
            if (TaskConfig4.Platforms.youtubePlatforms[i].equals(feature) &&
                    TaskUtils.isAppInstalled(activity, pkgName)) {
                Uri uri = Uri.parse(replaceTemplateVars(activity, task, taskContent.getUri(), false));
                TaskLog.debug(tag + " Open follow task type openFollowYoutube by youtube, URI:"
                        + taskContent.getUri());
                openUriWithReferrer(activity, task, uri, taskContent.getTarget_pkgname());
                TaskStatusManager.getInstance().startTaskCheck(activity, task);
                TaskStatistics.trackOpenTarget(task);
                handled = true;
            }
        }
        return handled;
    }

    /**
     * Opens the task URI in target_pkgname for any task whose target app is installed, with no
     * feature check.
     */
    public boolean openByTargetPkg(Activity activity, TaskBean task) {
        boolean handled = false;
        TaskContent taskContent = task.getTaskContentBean();
        final String targetPkg = taskContent.getTarget_pkgname();
        if (TaskUtils.isAppInstalled(activity, targetPkg)) {
            TaskLog.debug(tag + " Open follow task type target by targetPkg:" + targetPkg);
            Uri uri = Uri.parse(replaceTemplateVars(activity, task, taskContent.getUri(), false));
            openUriWithApp(activity, task, uri, targetPkg);
            TaskStatistics.trackOpenTarget(task);

            TaskStatusManager.getInstance().startTaskCheck(activity, task);
            handled = true;
        }
        return handled;
    }

    public boolean openReadTask(Activity activity, TaskBean task) {
        boolean handled = false;
        TaskContent taskContent = task.getTaskContentBean();
        String pkg = taskContent.getTarget_pkgname();
        String uriString = taskContent.getUri();

        // A read task needs both the installed app and a non-empty URI; if either is missing it
        // returns false and launches nothing.
        if (TaskUtils.isAppInstalled(activity, pkg) && !TextUtils.isEmpty(uriString)) {
            TaskLog.debug(tag + " Open read task type by application:" +
                    taskContent.getTarget_feature());
            Uri uri = Uri.parse(replaceTemplateVars(activity, task, taskContent.getUri(), false));
            openUriWithApp(activity, task, uri, pkg);
            handled = true;
            TaskStatusManager.getInstance().startTaskCheck(activity, task);
            TaskStatistics.trackOpenTarget(task);
        }
        return handled;
    }

    public boolean openShopTask(Activity activity, TaskBean task) {
        boolean handled = false;
        TaskContent taskContent = task.getTaskContentBean();
        String pkg = taskContent.getTarget_pkgname();
        String uriString = taskContent.getUri();

        // Same rule as read tasks: the app must be installed and the URI non-empty.
        if (TaskUtils.isAppInstalled(activity, pkg) && !TextUtils.isEmpty(uriString)) {
            TaskLog.debug(tag + " Open shop task type by application:" + pkg);
            Uri uri = Uri.parse(replaceTemplateVars(activity, task, taskContent.getUri(), false));
            openUriWithApp(activity, task, uri, pkg);

            TaskStatusManager.getInstance().startTaskCheck(activity, task);
            TaskStatistics.trackOpenTarget(task);
            handled = true;
        }
        return handled;
    }

    public boolean openWebViewTask(Activity activity, TaskBean task) {
        TaskContent taskContent = task.getTaskContentBean();
        // Tasks not flagged to run by web view are refused at once, and the current activity is
        // left as it is.
        if (taskContent.isRunByWebView()) {
            boolean isNeedFinish = activity != null && (activity instanceof WebActivity);
            // A hosting WebActivity is finished before the new page opens. This happens even when
            // the web URL turns out to be empty and the method returns false.
            if (isNeedFinish) {
                final WebActivity ac = (WebActivity) activity;
                ac.finish();
            }
            if (!TextUtils.isEmpty(taskContent.getWebUrl())) {
                TaskLog.debug(tag + " Open " + taskContent.getTasktype() + " task type by webView");
                final String url = replaceTemplateVars(activity, task, taskContent.getWebUrl(), false);
                final String realBrowser = openWebActivity(activity, url, task);
                // The real browser recorded here is the host package name from openWebActivity, or
                // "" if nothing opened.
                task.setRealBrowser(realBrowser);
                TaskStatusManager.getInstance().startTaskCheck(activity, task);
                return true;
            }
        }

        return false;
    }

    /**
     * Does nothing when the web URL is empty. Every exception is caught and printed, so callers
     * get no signal of failure.
     */
    public void openBrowser(Activity activity, TaskBean task, TaskContent taskContent) {
        try {
            String browser = taskContent.getBrowser();

            if (!TextUtils.isEmpty(taskContent.getWebUrl())) {
                Uri uri = Uri.parse(replaceTemplateVars(activity, task, taskContent.getWebUrl(), false));
                TaskLog.debug("openBrowser ");
                // Stores the package that actually opened the page, a listed browser or the system
                // browser, or "" when both attempts failed.
                task.setRealBrowser(TaskActionManager.this.openFromBrowserList(activity, task, uri, browser));
                TaskStatusManager.getInstance().startTaskCheck(activity, task);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Fills the placeholders in a URL from the task content. With no task content, or an empty or
     * null url, the input comes back unchanged.
     */
    private String replaceTemplateVars(Context context, TaskBean task, String url, boolean isAppstore) {
        TaskContent taskContent = task.getTaskContentBean();

        if (taskContent == null) {
            return url;
        }

        if (!TextUtils.isEmpty(url)) {
            // Replacements are done one at a time on the same string, so if one throws, the
            // returned url keeps the replacements already made.
            try {
                // need to replace $HostPKGNAME
                String pkgName = context.getPackageName();
                if (!TextUtils.isEmpty(pkgName)) {
                    url = url.replace("$ACCOUNT", taskContent.getTarget_id());

                    // App-store URIs take the package of the store entry, and every other URI
                    // takes the target app's package.
                    if (isAppstore) {
                        url = url.replace("$PKGNAME", taskContent.getAppstore());
                    } else {
                        url = url.replace("$PKGNAME", taskContent.getTarget_pkgname());
                    }
                    // "$PKGNAME" cannot match inside "$HostPKGNAME", because there the letters
                    // before PKGNAME are "Host", not "$", so the order of these two replacements
                    // does not matter.
                    url = url.replace("$HostPKGNAME", pkgName);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return url;
    }
}
