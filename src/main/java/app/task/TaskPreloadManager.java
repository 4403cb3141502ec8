/*
 * Decides which task slots (banner, native, interstitial, pop window and a task list page) have
 * content ready, and caches the chosen tasks. Callers set the public static slot ids, tag and task
 * types, then call preload, which runs cacheTaskMap before preloadTaskList. Each preload step that
 * passes its checks sets a static flag. The hasPreload queries later read that flag together with
 * the slot id. In this class the flags are only ever set to true, so once set they stay set for
 * the life of the process.
 */
package app.task;

import android.app.Activity;
import android.text.TextUtils;

import com.obvadex.commons.task.TaskAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class TaskPreloadManager {

    /**
     * Created lazily without synchronization.
     */
    private static TaskPreloadManager instance;

    /**
     * The slot ids and keys below act as switches: a null or empty value makes the matching
     * preload step return early, and the matching hasPreload query return false.
     */
    public static String bannerSlotId;

    public static String nativeSlotId;

    public static String interstitialSlotId;

    public static String popWindowSlotId;

    public static String preloadListKey;

    public static String popWindowTag;

    public static int preloadTaskType;

    public static int popWindowTaskType;

    /**
     * Each flag is set before its task lookup runs, so it can be true even when the lookup
     * returned null or threw.
     */
    public static boolean bannerPreloaded = false;

    public static boolean nativePreloaded = false;

    public static boolean interstitialPreloaded = false;

    public static boolean popWindowPreloaded = false;

    public static boolean preloadListReady = false;

    private TaskPreloadManager() {
    }

    public static TaskPreloadManager getInstance() {
        if (instance == null) {
            instance = new TaskPreloadManager();
        }

        return instance;
    }

    public void preload(Activity parentActivity) {
        cacheTaskMap();
        preloadTaskList(parentActivity);
    }

    private void preloadTaskList(Activity parentActivity) {
        try {
            // Both an empty list key and a failed SDK data check leave preloadListReady unchanged.
            if (TextUtils.isEmpty(preloadListKey)) {
                return;
            }
            if (!TaskAgent.hasData(preloadTaskType, true, null)) {
                return;
            }
            // Set before the JSON is fetched, so hasPreloadTaskList reports true even when the
            // JSON is null or the fetch throws.
            preloadListReady = true;
            JSONObject json = TaskFlags.getTaskJsonForPage(parentActivity, preloadListKey);
            if (json != null) {
                TaskLog.log("TaskPreloadManager cache task list data");
                TaskFlags.saveScreenState(json.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void cacheTaskMap() {
        // 单独缓存task
        try {
            // An empty or null task list returns before any slot step runs, so no flag is set and
            // nothing is saved.
            List<TaskBean> currentTasks = TaskFlags.getCurrentTasks();
            if (currentTasks == null || currentTasks.size() <= 0) {
                return;
            }

            // Keyed by tag. The fixed tags are used for banner, interstitial and native. If
            // popWindowTag equals one of them, the pop window task, stored last, overwrites that
            // entry. The map is saved even when every slot step skipped, in which case it is
            // empty.
            Map<String, TaskBean> preloadTaskMap = new HashMap<>();
            preloadBanner(preloadTaskMap, currentTasks);
            preloadInterstitial(preloadTaskMap, currentTasks);
            preloadNative(preloadTaskMap, currentTasks);
            preloadPopWindow(preloadTaskMap, currentTasks);

            TaskFlags.savePreloadTasks(preloadTaskMap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void preloadBanner(Map<String, TaskBean> preloadTaskMap, List<TaskBean> tasks) {
        if (TextUtils.isEmpty(bannerSlotId)) {
            return;
        }
        if (!TaskAgent.hasBannerTaskData()) {
            return;
        }
        bannerPreloaded = true;
        putPreloadTask(preloadTaskMap, tasks, bannerSlotId, "sdk_banner");
    }

    private void preloadNative(Map<String, TaskBean> preloadTaskMap, List<TaskBean> tasks) {
        if (TextUtils.isEmpty(nativeSlotId)) {
            return;
        }
        if (!TaskAgent.hasNativeTaskData()) {
            return;
        }
        nativePreloaded = true;
        putPreloadTask(preloadTaskMap, tasks, nativeSlotId, "sdk_native");
    }

    private void preloadInterstitial(Map<String, TaskBean> preloadTaskMap, List<TaskBean> tasks) {
        if (TextUtils.isEmpty(interstitialSlotId)) {
            return;
        }
        if (!TaskAgent.hasInterstitialTaskData()) {
            return;
        }
        interstitialPreloaded = true;
        putPreloadTask(preloadTaskMap, tasks, interstitialSlotId, "sdk_inter");
    }

    private void preloadPopWindow(Map<String, TaskBean> preloadTaskMap, List<TaskBean> tasks) {
        if (TextUtils.isEmpty(popWindowSlotId)) {
            return;
        }
        if (!TaskAgent.hasData(popWindowTaskType, false, popWindowTag)) {
            return;
        }
        popWindowPreloaded = true;
        putPreloadTask(preloadTaskMap, tasks, popWindowSlotId, popWindowTag);
    }

    private void putPreloadTask(Map<String, TaskBean> preloadTaskMap, List<TaskBean> tasks, String slotId,
                                String tag) {
        try {
            TaskBean preloadTask = null;
            // A non-empty list picks a task through showDialogTask. Otherwise fetchDialogTask is
            // used.
            if (tasks != null && tasks.size() > 0) {
                preloadTask = TaskRepository.getInstance().showDialogTask(tasks, slotId, tag);
            } else {
                preloadTask = TaskRepository.getInstance().fetchDialogTask(tasks, slotId, tag);
            }
            // A null result is still stored under the tag. A failure here is caught, so the other
            // slot steps in cacheTaskMap still run.
            preloadTaskMap.put(tag, preloadTask);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String[] parseTaskIds(String json) {
        // Stays null when the input is empty, has no non-empty "list" array, or fails to parse.
        String[] taskIds = null;
        try {
            JSONObject object = null;
            if (!TextUtils.isEmpty(json)) {
                object = new JSONObject(json);
            }
            if (object != null) {
                JSONArray list = object.optJSONArray("list");
                if (list != null && list.length() > 0) {
                    StringBuffer sb = new StringBuffer();
                    for (int i = 0; i < list.length(); i++) {
                        // Entries that are not objects are skipped. An entry without "id" yields
                        // an empty string.
                        JSONObject task = list.optJSONObject(i);
                        if (task != null) {
                            String id = task.optString("id");
                            // Trace for [{"id":"a"},{"id":"b"}]: the buffer holds "a", then "a,b",
                            // and the split gives ["a","b"]. An empty first id adds nothing,
                            // because the buffer is still empty. An empty last id leaves a
                            // trailing comma, which split drops. An empty middle id gives an empty
                            // element, as in "a,,b". An id that contains a comma is split into
                            // parts.
                            if (sb.length() > 0) {
                                sb.append("," + id);
                            } else {
                                sb.append(id);
                            }
                        }
                    }
                    if (sb.length() > 0) {
                        taskIds = sb.toString().split(",");
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return taskIds;
    }

    public String getFirstPreloadKey() {
        try {
            Map<String, ?> screenState = TaskFlags.getScreenState();
            if (screenState != null && screenState.size() > 0) {
                // The cast is unchecked. If "list" is not a map, the ClassCastException is caught
                // and null is returned.
                Map<String, Object> list = (Map<String, Object>) screenState.get("list");
                if (list != null && list.size() > 0) {
                    // Returns the first key in the map's own iteration order, which depends on the
                    // map type that getScreenState returns.
                    for (String key : list.keySet()) {
                        return key;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 仅当预加载了taskList,并且是taskList页面时走页面预加载
     */
    public boolean hasPreloadTaskList(boolean isTaskListPage) {
        // True only on a task list page, with a non-empty list key, and after preloadTaskList
        // reached its ready flag.
        boolean hasPreLoadTaskList = false;
        if (isTaskListPage && !TextUtils.isEmpty(preloadListKey) && preloadListReady) {
            hasPreLoadTaskList = true;
        }
        TaskLog.log("TaskPreloadManager hasPreLoadTaskList :" + hasPreLoadTaskList);
        return hasPreLoadTaskList;
    }

    /**
     * 仅当预加载了popWindow时并且不是taskList页面时走页面预加载
     */
    public boolean hasPreloadPopWindow(boolean isTaskListPage) {
        // True only off the task list page, with a non-empty pop window slot id and its flag set.
        // This makes it the opposite page case of hasPreloadTaskList.
        boolean hasPreLoadPopWindow = false;
        if (!isTaskListPage && !TextUtils.isEmpty(popWindowSlotId) && popWindowPreloaded) {
            hasPreLoadPopWindow = true;
        }
        TaskLog.log("TaskPreloadManager hasPreLoadPopWindow :" + hasPreLoadPopWindow);
        return hasPreLoadPopWindow;
    }

    /**
     * 预加载banner成功时走预加载
     */
    public boolean hasPreloadBanner() {
        // Each of this and the two queries below needs both a non-empty slot id and the flag set
        // in cacheTaskMap, and logs its result.
        boolean hasPreLoadBanner = false;
        if (!TextUtils.isEmpty(bannerSlotId) && bannerPreloaded) {
            hasPreLoadBanner = true;
        }
        TaskLog.log("TaskPreloadManager hasPreLoadBanner :" + hasPreLoadBanner);
        return hasPreLoadBanner;
    }

    /**
     * 预加载插屏成功时走预加载
     */
    public boolean hasPreloadInterstitial() {
        boolean hasPreLoadInterstitial = false;
        if (!TextUtils.isEmpty(interstitialSlotId) && interstitialPreloaded) {
            hasPreLoadInterstitial = true;
        }
        TaskLog.log("TaskPreloadManager hasPreLoadInters :" + hasPreLoadInterstitial);
        return hasPreLoadInterstitial;
    }

    /**
     * 预加载原生广告成功时走预加载
     */
    public boolean hasPreloadNative() {
        boolean hasPreloadNative = false;
        if (!TextUtils.isEmpty(nativeSlotId) && nativePreloaded) {
            hasPreloadNative = true;
        }
        TaskLog.log("TaskPreloadManager hasPreLoadNative :" + hasPreloadNative);
        return hasPreloadNative;
    }
}
