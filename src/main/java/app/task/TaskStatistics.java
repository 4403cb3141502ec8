/*
 * Reports task lifecycle events to DataAgent. Each public tracker gathers an enter type,
 * event-type code, page type, task id, target id and task-type code, and passes them to
 * reportTaskNode. reportTaskNode normalizes the enter type and fills in a default pub id before
 * sending. The target id is the content's target id, replaced by the web URL for "web" tasks and,
 * in trackEvent, by the copy text for "share" tasks. trackStart stores the enter type on the task,
 * and trackEvent later reads it back, so events after start carry that task's entry point. Most
 * trackers catch and print exceptions rather than pass them on.
 */
package app.task;

import android.app.Activity;
import android.text.TextUtils;

import com.obvadex.commons.data.DataAgent;
import com.obvadex.commons.task.ui.WebActivity;

import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class TaskStatistics {

    public static String tag = "TaskStatistical";

    /**
     * adPubId here is the caller's enter type; the task's own pub id is sent separately as the
     * last argument.
     */
    public static void trackShowSingleTask(TaskBean task, String adPubId) {
        try {
            TaskContent content = task.getTaskContentBean();
            String taskType = content.getTasktype();
            taskType = toTaskTypeCode(taskType);
            String targetId = content.getTarget_id();
            if ("web".equals(content.getTasktype())) {
                targetId = content.getWebUrl();
            }
            // The task id fills both the show-type and task-id slots, and the event goes out as
            // type "1", page "4".
            reportTaskNode(adPubId, "1", "4", task.getId(), targetId, taskType, "showSingleTask", task.getId(), task.getAdPubId());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The enter type is taken from the activity, or "0" when there is none.
     */
    public static void trackDetailPage(WebActivity webActivity, TaskBean task) {
        try {
            String adPubId = "0";
            String eventName = "detailPage";
            String eventType = "2";
            String pageType = "2";
            String keyString = task.getCurTaskBranch().getDetail_copy();
            if (webActivity != null)
                adPubId = webActivity.getEnterType();
            // A branch with copy text is reported as "copyPage", event "11", page "3"; otherwise
            // it is "detailPage", event "2", page "2".
            if (!TextUtils.isEmpty(keyString)) {
                eventName = "copyPage";
                eventType = "11";
                pageType = "3";
            }

            TaskContent content = task.getTaskContentBean();
            String taskType = content.getTasktype();
            taskType = toTaskTypeCode(taskType);
            String targetId = content.getTarget_id();
            if ("web".equals(content.getTasktype())) {
                targetId = content.getWebUrl();
            }
            reportTaskNode(adPubId, eventType, pageType, task.getId(), targetId, taskType, eventName, task.getId(), task.getAdPubId());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses fixed event "4" on page "3", with the enter type taken from the activity or "0".
     */
    public static void trackHasCopyMsg(WebActivity webActivity, TaskBean task) {
        try {
            String adPubId = "0";
            String eventName = "hasCopyMsg";
            String eventType = "4";
            String pageType = "3";
            if (webActivity != null)
                adPubId = webActivity.getEnterType();

            TaskContent content = task.getTaskContentBean();
            String taskType = content.getTasktype();
            taskType = toTaskTypeCode(taskType);
            String targetId = content.getTarget_id();
            if ("web".equals(content.getTasktype())) {
                targetId = content.getWebUrl();
            }
            reportTaskNode(adPubId, eventType, pageType, task.getId(), targetId, taskType, eventName, task.getId(), task.getAdPubId());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports a show event for every task in the current list, preferring the cached screen state
     * over a fresh page load.
     */
    public static void trackTaskList(Activity activity, String mPage, String adPubId) {
        try {

            String hashKey = null;
            JSONArray taskData = null;
            Map screenState = TaskFlags.getScreenState();
            if (screenState != null && screenState.size() > 0) {
                // The first key of the "list" map is itself JSON text, which is parsed to get its
                // "list" array; any other keys are ignored.
                Map listMap = (Map) screenState.get("list");
                if (listMap != null && listMap.size() > 0) {
                    Iterator iterator = listMap.keySet().iterator();
                    if (iterator.hasNext()) {
                        hashKey = (String) iterator.next();
                        JSONObject data = new JSONObject(hashKey);
                        taskData = data.optJSONArray("list");
                        TaskLog.i(tag + " load cache task list data:" + taskData.length());
                    }
                }
            }

            // When the cache gave no key, the list is loaded for the page instead.
            if (TextUtils.isEmpty(hashKey)) {
                JSONObject initList = TaskFlags.getTaskJsonForPage(activity, mPage);
                taskData = initList.optJSONArray("list");
                TaskLog.i(tag + " load cache init task list data:" + taskData.length());
            }
            if (taskData.length() > 0) {
                String eventName = "showTaskList";
                String eventType = "1";
                String pageType = "1";
                int length = taskData.length();
                for (int i = 0; i < length; i++) {
                    JSONObject task = taskData.getJSONObject(i);
                    String id = task.optString("id");
                    String pubid = task.optString("ad_pubid");
                    // Each task produces two events, one with show type "list_show" and one with
                    // its own id, so 3 tasks send 6 events. Both use the task's ad_pubid and no
                    // target or task type.
                    reportTaskNode(adPubId, eventType, pageType, "list_show", null, null, eventName, "list_show", pubid);
                    reportTaskNode(adPubId, eventType, pageType, id, null, null, eventName, id, pubid);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only a WebActivity gives an enter type; any other activity, or null, gives "0".
     */
    public static void trackStart(Activity activity, TaskBean task) {
        try {
            String adPubId = "0";
            String eventName = "start";
            String eventType = "3";
            String pageType = "0";
            if (activity != null && activity instanceof WebActivity) {
                WebActivity webActivity = (WebActivity) activity;
                adPubId = webActivity.getEnterType();
            }
            // Saves the enter type on the task, where trackEvent reads it for every later
            // lifecycle event.
            task.setEnterType(adPubId);
            TaskContent content = task.getTaskContentBean();
            String taskType = content.getTasktype();
            taskType = toTaskTypeCode(taskType);
            String targetId = content.getTarget_id();
            if ("web".equals(content.getTasktype())) {
                targetId = content.getWebUrl();
            }
            reportTaskNode(adPubId, eventType, pageType, task.getId(), targetId, taskType, eventName, task.getId(), task.getAdPubId());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void trackInstall(TaskBean task) {
        TaskLog.i(tag + " install ");
        trackEvent(task, "5", "install");
    }

    public static void trackRunning(TaskBean task) {
        TaskLog.i(tag + " Running ");
        trackEvent(task, "6", "running");
    }

    public static void trackOpenWebUrl(TaskBean task) {
        TaskLog.i(tag + " OpenWebUrl ");
        trackEvent(task, "7", "openWebUrl");
    }

    public static void trackOpenBrowser(TaskBean task) {
        TaskLog.i(tag + " OpenBrowser ");
        trackEvent(task, "12", "openBrowser");
    }

    public static void trackOpenSystemBrowser(TaskBean task) {
        TaskLog.i(tag + " OpenSystemBrowser ");
        trackEvent(task, "13", "openSystemBrowser");
    }

    public static void trackOpenTarget(TaskBean task) {
        try {
            TaskLog.i(tag + " OpenTarget ");
            trackEvent(task, "8", "openTarget");
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    public static void trackComplete(TaskBean task) {
        TaskLog.i(tag + " complete ");
        trackEvent(task, "9", "complete");
    }

    /**
     * A null task is skipped without logging or reporting.
     */
    public static void trackRewards(TaskBean task) {
        if (task != null) {
            TaskLog.i(tag + " rewards taskId:" + task.getId());
            trackEvent(task, "10", "rewards");
        }
    }

    /**
     * The window type maps through toPreEventCode, so "Pre_ClickOffer" is sent as event "203". The
     * fixed id "11111" stands in place of a task id.
     */
    public static void trackGameWindowEvent(String type) {
        String eventType = toPreEventCode(type);
        reportTaskNode("0", eventType, "0", "11111", null, null, "gameWindowEvent", "11111", null);
    }

    public static void trackClose(TaskBean task) {
        trackEvent(task, "14", "close");
    }

    /**
     * taskType is sent as given, not converted through toTaskTypeCode.
     */
    public static void trackTaskListClose(String enterType, String taskType) {
        reportTaskNode(enterType, "14", "0", "11111", null, taskType, "taskListClose", "11111", null);
    }

    /**
     * Shared by the lifecycle trackers. It uses page "0" and the enter type saved by trackStart,
     * which reaches convertEnterType as null when trackStart never ran.
     */
    private static void trackEvent(TaskBean task, String eventType, String eventName) {
        try {
            String adPubId = task.getEnterType();
            String pageType = "0";
            TaskContent content = task.getTaskContentBean();
            String taskType = content.getTasktype();
            taskType = toTaskTypeCode(taskType);
            String targetId = content.getTarget_id();
            // "share" tasks report the branch's copy text as the target id.
            if ("web".equals(content.getTasktype())) {
                targetId = content.getWebUrl();
            } else if ("share".equals(content.getTasktype())) {
                targetId = task.getCurTaskBranch().getDetail_copy();
            }
            reportTaskNode(adPubId, eventType, pageType, task.getId(), targetId, taskType, eventName, task.getId(), task.getAdPubId());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    // Converts the enter type, falls back to the default ad pub id and sends the task event.
    private static void reportTaskNode(String adPubId, String eventType, String pageType, String showType, String targetId, String taskType, String eventName, String taskId, String taskEventAdPubId) {
        adPubId = convertEnterType(adPubId);
        if (TextUtils.isEmpty(taskEventAdPubId))
            taskEventAdPubId = AdSwitch.defaultPubId;
        TaskLog.i(tag + " CountTaskNode: " + eventName + "  enterType:" + adPubId + "  eventType:" + eventType + "  page:" + pageType + "  targetId:" + targetId + "  taskType:" + taskType + "  taskId:" + taskId + " adPubId:" + taskEventAdPubId);
        // Only the enter type, event type, page, show type, target id, task type and pub id are
        // sent; eventName and taskId appear only in the log line.
        DataAgent.trackTaskEvent(adPubId, eventType, pageType, showType, targetId, taskType, taskEventAdPubId);
    }

    /**
     * Values already in TaskConfig4.taskTypeCodes pass through unchanged; all others map through
     * toEnterTypeCode, which gives "0" for null or unknown.
     */
    private static String convertEnterType(String enterType) {
        String result = null;
        try {
            boolean isSupport = false;
            // Empty input skips the scan, so it goes through toEnterTypeCode and becomes "0".
            if (!TextUtils.isEmpty(enterType)) {
                for (int i = 0; i < TaskConfig4.taskTypeCodes.length; i++) {
                    String code = TaskConfig4.taskTypeCodes[i];
                    if (enterType.equals(code)) {
                        isSupport = true;
                        result = enterType;
                        break;
                    }
                }
            }

            // For example, "offer_on_shop" that is absent from taskTypeCodes becomes "7".
            if (!isSupport) {
                result = toEnterTypeCode(enterType);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Several inputs share one code: "more" and "offer_on_more" both give "2", and "gameover" and
     * "offer_on_gameover" both give "5". Null, empty and unknown values give "0".
     */
    public static String toEnterTypeCode(String taskType) {
        String result = "0";
        if (!TextUtils.isEmpty(taskType)) {
            switch (taskType) {
                case "un_know":
                    result = "0";
                    break;
                case "offer":
                    result = "1";
                    break;
                case "more":
                    result = "2";
                    break;
                case "offer_on_more":
                    result = "2";
                    break;
                case "oneTask":
                    result = "3";
                    break;
                case "sdk_icon":
                    result = "4";
                    break;
                case "gameover":
                    result = "5";
                    break;
                case "offer_on_gameover":
                    result = "5";
                    break;
                case "gamestart":
                    result = "6";
                    break;
                case "offer_on_gamestart":
                    result = "6";
                    break;
                case "shop":
                    result = "7";
                    break;
                case "offer_on_shop":
                    result = "7";
                    break;
                case "sdk_native":
                    result = "101";
                    break;
                case "sdk_interstitial":
                    result = "102";
                    break;
                case "sdk_banner":
                    result = "103";
                    break;
                default:
                    result = "0";
                    break;
            }
        }
        return result;
    }

    /**
     * Matches by calling equals on the literal, so null input returns "0" without throwing; for
     * example, "share" gives "5".
     */
    private static String toTaskTypeCode(String taskType) {
        String result = "0";
        try {
            if ("app".equals(taskType)) {
                result = "1";
            } else if ("web".equals(taskType)) {
                result = "2";
            } else if ("read".equals(taskType)) {
                result = "3";
            } else if ("shop".equals(taskType)) {
                result = "4";
            } else if ("share".equals(taskType)) {
                result = "5";
            } else if ("follow".equals(taskType)) {
                result = "6";
            } else if ("allTask".equals(taskType)) {
                result = "7";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Same mapping as toTaskTypeCode but returns an int, and "allTask" gives 0 here instead of 7.
     */
    public static int toTaskTypeIndex(String taskType) {
        int result = 0;
        try {
            if ("app".equals(taskType)) {
                result = 1;
            } else if ("web".equals(taskType)) {
                result = 2;
            } else if ("read".equals(taskType)) {
                result = 3;
            } else if ("shop".equals(taskType)) {
                result = 4;
            } else if ("share".equals(taskType)) {
                result = 5;
            } else if ("follow".equals(taskType)) {
                result = 6;
            } else if ("allTask".equals(taskType)) {
                // allTask keeps index 0
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 预游戏页事件类型转义
     */
    private static String toPreEventCode(String taskType) {
        // Null, empty and unknown types give "0"; "Pre_ShowWindow_NoTask" is the only one mapped
        // to "205".
        String result = "0";
        if (!TextUtils.isEmpty(taskType)) {
            switch (taskType) {
                case "unKnow":
                    result = "0";
                    break;
                case "Pre_ShowWindow":
                    result = "201";
                    break;
                case "Pre_ShowWindow_NoTask":
                    result = "205";
                    break;
                case "Pre_ClickVideo":
                    result = "202";
                    break;
                case "Pre_ClickOffer":
                    result = "203";
                    break;
                case "Pre_ClickClose":
                    result = "204";
                    break;
                default:
                    result = "0";
                    break;
            }
        }
        return result;
    }
}
