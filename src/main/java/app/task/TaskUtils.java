package app.task;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.webkit.WebView;

import com.obvadex.commons.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

/**
 * Helpers of the task feature: template pages, the task image cache, task timing, comma lists,
 * dates, package and screen checks.
 * <p>
 * A template is unzipped into TaskConfig4.taskTemplateKey as a folder of its name holding its pages
 * as page.htm: the default template (stored as "oldTemplateName") has index (task list), detail,
 * banner, smartBanner and the dialog, interstitial and native pages; a branch's own template has a
 * detail page.
 */
public class TaskUtils {

    private static TaskUtils instance;

    public static TaskUtils getInstance() {
        if (instance == null) {
            instance = new TaskUtils();
        }
        return instance;
    }

    public boolean isImageUrl(String url) {
        // The whole lower-cased address must end in one of these extensions, so "a.PNG" matches
        // but "a.png?x=1" does not.
        return url.toLowerCase(Locale.US).matches(".*\\.(png|jpe?g|gif|webp|bmp)");
    }

    /**
     * Downloads the image at url into the task image cache unless it is there already.
     */
    public void loadImage(String url) {
        // Returning when the cached file exists keeps repeated calls from downloading the same
        // image again.
        if (TextUtils.isEmpty(url) || new File(cachePath(url)).exists()) {
            return;
        }
        Downloader.download(new DownloadRequest(url), new DownloadCallback() {
            @Override
            public void onFailure(DownloadRequest request, IOException e) {
                TaskLog.error("task image " + request.url + " failed: " + e.getMessage());
            }

            @Override
            public void onResponse(DownloadResponse response) {
                try {
                    // The path is worked out again from the same url, so the file lands exactly
                    // where getImageUrl will look for it.
                    File file = new File(cachePath(url));
                    // Creates the cache folder on first use; FileOutputStream cannot create
                    // missing folders.
                    file.getParentFile().mkdirs();
                    FileOutputStream out = new FileOutputStream(file);
                    out.write(response.data);
                    out.close();
                } catch (IOException e) {
                    TaskLog.error("task image " + url + " not saved: " + e.getMessage());
                }
            }
        });
    }

    /**
     * The cached file of an image: TaskConfig4.taskPrefix + hash of its file name, the path
     * TaskBean.getShareImgUrl expects.
     */
    private static String cachePath(String image) {
        return TaskConfig4.taskPrefix + HashUtils.hash(image.substring(image.lastIndexOf('/') + 1));
    }

    /**
     * The file of a template page; no template means the default one.
     */
    private static String templatePage(String template, String page) {
        // Example: template "shop.zip" gives folder "shop"; null or "" falls back to the name
        // saved under oldTemplateName. replace removes every ".zip" in the name, not only the
        // ending.
        String name = TextUtils.isEmpty(template) ? AppContext.prefs.getString("oldTemplateName") : template.replace(".zip", "");
        return TaskConfig4.taskTemplateKey + File.separator + name + File.separator + page + ".htm";
    }

    /**
     * The detail page (detail true) or the task list page of a template ("name.zip").
     */
    public static String buildUrl(String template, boolean detail) {
        return "file://" + templatePage(template, detail ? "detail" : "index");
    }

    /**
     * A page of the default template, e.g. "banner" or "interstitialDesc".
     */
    public static String getTemplateUrl(String templateName) {
        return "file://" + templatePage(null, templateName);
    }

    /**
     * The image as a page shows it: its cached file if there is one, else its address.
     */
    public static String getImageUrl(String image) {
        if (TextUtils.isEmpty(image)) {
            return image;
        }
        String path = cachePath(image);
        // A page gets the local copy once loadImage has stored it, and the remote address until
        // then.
        return new File(path).exists() ? "file://" + path : getImagePath(image);
    }

    /**
     * The address of a task image, relative ones resolved against AdSwitch.imageBaseUrl.
     */
    public static String getImagePath(String image) {
        return AdSwitch.resolveUrl(AdSwitch.imageBaseUrl, image);
    }

    public static boolean isDefaultTemplateExist(String template, boolean detail) {
        // Checks the same path buildUrl points to, so a caller can test for the page before
        // loading it.
        return new File(templatePage(template, detail ? "detail" : "index")).exists();
    }

    /**
     * Starts the task's experience time again and keeps it as the check task, so that coming back
     * to the task page verifies it (WebTaskManager.checkTaskVerification).
     */
    public static void resetTaskState(TaskBean task) {
        // Seconds, the unit isExperienceTimeReached subtracts from. The time is set first, so the
        // task passed to updateTaskState and setTaskCheckTask already carries it.
        task.setTaskStartTime(System.currentTimeMillis() / 1000);
        TaskFlags.updateTaskState(task);
        TaskFlags.setTaskCheckTask(task);
    }

    /**
     * Whether the current branch's experience time (seconds) has passed since the task started.
     */
    public static boolean isExperienceTimeReached(TaskBean task) {
        // Example: started at 1000 s, now 1030 s, experience time 30 gives 30 passed and true. The
        // task must have a current branch.
        long passed = System.currentTimeMillis() / 1000 - task.getTaskStartTime();
        return passed >= task.getCurTaskBranch().getExprienceTime();
    }

    /**
     * The tasks without later ones of an id already seen.
     */
    public static List<TaskBean> filterDuplicates(List<TaskBean> tasks) {
        List<TaskBean> result = new ArrayList<>();
        Set<String> ids = new HashSet<>();
        for (TaskBean task : tasks) {
            // Set.add returns false for an id seen before, so the first task of each id is kept
            // and the input order stays the same.
            if (ids.add(task.getId())) {
                result.add(task);
            }
        }
        return result;
    }

    public static List<TaskBean> nonNullList(List<TaskBean> tasks) {
        // The empty list from Collections cannot be changed, so callers must not add to the
        // result.
        return tasks != null ? tasks : Collections.<TaskBean>emptyList();
    }

    /**
     * Puts an item "key:count" of task_follow_maxcount into map.
     */
    public static Map putFollowMaxCount(Map map, String item) {
        // Example: "daily:3" and "daily: 3" both store "daily" as 3. "a:b:3", "x" and "x:-1" are
        // skipped, because there must be exactly two parts and the count must be digits only.
        String[] pair = item.split(":");
        if (pair.length == 2 && TextUtils.isDigitsOnly(pair[1].trim())) {
            map.put(pair[0].trim(), Integer.valueOf(pair[1].trim()));
        }
        return map;
    }

    /**
     * Stores the task a single-task WebActivity is showing.
     */
    public static void setCurrentTaskId(Activity activity, String taskId) {
        // Everything goes under the one key "singleTask", so each call replaces the task id saved
        // before.
        AppContext.prefs.saveString("singleTask", taskId);
    }

    /**
     * The trimmed, non-empty items of a comma list; empty for an empty or null list.
     */
    public static List<String> splitToList(String s) {
        List<String> list = new ArrayList<>();
        if (!TextUtils.isEmpty(s)) {
            // Example: " a, ,b ," gives [a, b]; blank items and the trailing empty item are
            // dropped.
            for (String item : s.split(",")) {
                if (!TextUtils.isEmpty(item.trim())) {
                    list.add(item.trim());
                }
            }
        }
        return list;
    }

    /**
     * Puts insert into s at index; a negative index puts it before the file extension.
     */
    public static String insertAt(String s, String insert, int index) {
        if (index < 0) {
            // Example: ("pic.png", "_2", -1) gives "pic_2.png"; with no dot the text goes at the
            // end. An index past the length makes StringBuilder.insert throw.
            index = s.lastIndexOf('.') < 0 ? s.length() : s.lastIndexOf('.');
        }
        return new StringBuilder(s).insert(index, insert).toString();
    }

    public static String toStyleName(String s) {
        return s.trim().replace(".zip", "");
    }

    public static StyleLoader getStyleLoader() {
        return new StyleLoader();
    }

    public static Iterable<String> getKeys(JSONObject json) {
        // Wraps json.keys() so the keys can be walked with a for-each loop; each loop calls keys()
        // again and gets a new iterator.
        return json::keys;
    }

    /**
     * The name without its extension.
     */
    public static String getFileName(String name) {
        int dot = name.lastIndexOf('.');
        // Cuts at the last dot: "a.b.zip" gives "a.b", and ".htm" gives an empty name.
        return dot < 0 ? name : name.substring(0, dot);
    }

    /**
     * The extension, without the dot; empty when there is none.
     */
    public static String getFileType(String name) {
        int dot = name.lastIndexOf('.');
        // Example: "a.b.zip" gives "zip", and "readme" gives "".
        return dot < 0 ? "" : name.substring(dot + 1);
    }

    /**
     * Deletes a file, or a folder with all it holds.
     */
    public static void deleteFile(String path) {
        File file = new File(path);
        // listFiles returns null for a plain file or a missing path, which ends the recursion.
        // Children go first because File.delete removes only empty folders.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child.getPath());
            }
        }
        file.delete();
    }

    /**
     * Now cut down to the unit: DATE gives today's midnight, HOURS the hour's start, and so on, in
     * milliseconds.
     */
    public static long getDateTime(TaskConfig4.TimeUnitType unit) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.MILLISECOND, 0);
        // The cases fall through, each one clearing its own field and every smaller one. Example:
        // HOURS at 14:37:52.123 gives 14:00:00.000 today in the device's time zone. Any other unit
        // clears only the milliseconds.
        switch (unit) {
            case DATE:
                calendar.set(Calendar.HOUR_OF_DAY, 0);
                // falls through
            case HOURS:
                calendar.set(Calendar.MINUTE, 0);
                // falls through
            case MINUTES:
                calendar.set(Calendar.SECOND, 0);
            default:
                break;
        }
        return calendar.getTimeInMillis();
    }

    /**
     * A date of the config, "yyyyMMdd", as its midnight in milliseconds; 0 when it is no such date.
     */
    public static long parseTime(String s) {
        try {
            // Parsed in the device's time zone, with spaces around the date allowed. A null or
            // unreadable string ends in the catch and gives 0. The format is lenient by default,
            // so an out-of-range month or day rolls over instead of giving 0.
            return new SimpleDateFormat("yyyyMMdd", Locale.US).parse(s.trim()).getTime();
        } catch (Exception e) {
            return 0;
        }
    }

    public static boolean isAppInstalled(Context context, String pkg) {
        if (TextUtils.isEmpty(pkg)) {
            return false;
        }
        try {
            // Any installed package resolves; NameNotFoundException is the only not-installed
            // result caught here.
            context.getPackageManager().getPackageInfo(pkg, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Whether pkg's process is in the foreground; Android tells this only up to API 21-23.
     */
    public static boolean isAppForeground(Context context, String pkg) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                // The process name is compared with the package name, so only a process named
                // exactly after the package counts.
                if (process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                        && process.processName.equals(pkg)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Whether the app of a platform is in the foreground; only Google Play is asked for.
     */
    public static boolean isPlatformOpen(Context context, String platform) {
        // Any other platform name gives false without asking the system.
        return "googleplay".equals(platform) && isAppForeground(context, "com.android.vending");
    }

    /**
     * The package of the default handler of web links.
     */
    public static String getSystemBrowser(Activity activity) {
        // Resolves a bare web address with MATCH_DEFAULT_ONLY to find the activity that would open
        // such links by default.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://"));
        return activity.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY).activityInfo.packageName;
    }

    public static boolean isPortrait(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /**
     * The smart banner height: 32 dp on screens up to 400 dp high, 50 dp up to 720 dp, else 90 dp.
     */
    public static int getSmartBannerHeight(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Example: 1920 px at density 3 is 640 dp, so the banner is 50 dp.
        float heightDp = metrics.heightPixels / metrics.density;
        return DeviceUtils.dpToPx(context, heightDp <= 400 ? 32 : heightDp <= 720 ? 50 : 90);
    }

    /**
     * The height the status bar takes from the window (0 in full screen).
     */
    public static int getStatusBarHeight(Activity activity) {
        Rect frame = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        // The top of the visible frame is where window content starts below the status bar.
        return frame.top;
    }

    /**
     * The dialog theme of TaskInterstitialWebView: 1 full screen (photo styles), else centred.
     */
    public static int getDialogStyle(int modelStyle) {
        return modelStyle == 1 ? R.style.easygame_dialog_full : R.style.easygame_dialog_center;
    }

    public static void copyToClipboard(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Replaces whatever the clipboard held; ClipData allows the null label.
        clipboard.setPrimaryClip(ClipData.newPlainText(null, text));
    }

    /**
     * Decodes a data URL ("data:image/png;base64,...").
     */
    public static Bitmap base64ToBitmap(String data) {
        // Everything after the first comma is decoded, so a bare Base64 string with no prefix also
        // works (indexOf gives -1 and substring starts at 0). decodeByteArray returns null when
        // the bytes are not an image.
        byte[] bytes = Base64.decode(data.substring(data.indexOf(',') + 1), Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /**
     * Saves the bitmap to the device's pictures.
     */
    public static void saveBitmap(Context context, Bitmap bitmap) {
        // The millisecond time in the title gives each saved picture its own name.
        MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, "task_" + System.currentTimeMillis(), "");
    }

    /**
     * Lets a WebView show the local template pages and cached images.
     */
    public static void setupWebView(Activity activity, WebView webView) {
        webView.getSettings().setAllowFileAccess(true);
    }
}
