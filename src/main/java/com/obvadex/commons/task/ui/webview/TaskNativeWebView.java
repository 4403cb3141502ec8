/*
 * Embeds a task in a fixed-size view that hosts a WebView, which loads a template by name. The
 * constructor sizes the view, inflates the round-corner layout and loads the first page. reloadUi
 * later swaps in the preloaded "sdk_native" task and rebuilds the page, and
 * onWindowVisibilityChanged calls it when the shown task has become completed or closed. Attach
 * and detach set and clear the interstitial flag in TaskFlags. They track show and close
 * statistics only while the first-show flag is set, and they notify the listener.
 */
package com.obvadex.commons.task.ui.webview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.obvadex.commons.R;
import com.obvadex.commons.task.TaskViewListener;
import com.obvadex.commons.task.jsmodule.OfferModule;

import app.task.AppContext;
import app.task.TaskBean;
import app.task.TaskBranch;
import app.task.TaskFlags;
import app.task.TaskLog;
import app.task.TaskPreloadManager;
import app.task.TaskRepository;
import app.task.TaskStatistics;
import app.task.TaskStatusManager;
import app.task.TaskUtils;
import app.task.TaskWebViewManager;
import app.task.DeviceUtils;

public class TaskNativeWebView extends RelativeLayout {
    private final String TAG = "TaskNativeWebView";
    /**
     * The task on display. reloadUi replaces it, and visibility changes and detach read it back
     * from the repository.
     */
    private TaskBean mTask;
    private View showView;
    private Activity mContext;
    private TaskViewListener mListener;


    /**
     * This constructor leaves the task, activity and listener null and builds no page. Attach and
     * detach then skip statistics and listener calls but still set the interstitial flag.
     */
    public TaskNativeWebView(Context context) {
        super(context);
    }

    /**
     * The task and style given here decide the first page; reloadUi can later swap both. The
     * listener hears when the view is shown and closed.
     */
    public TaskNativeWebView(Activity activity, TaskBean toShowTask, String nativeStyle, TaskViewListener listener) {
        super(activity);
        mTask = toShowTask;
        mContext = activity;
        mListener = listener;
        initViewSize(activity);
        initViewComponent(activity, nativeStyle);
        // A clickable view consumes taps that land on it outside the page.
        setClickable(true);
    }


    /**
     * The size is 640 by 500 dp when OfferModule.isPad is true and 320 by 250 dp otherwise. It is
     * set before the page is built.
     */
    private void initViewSize(Activity activity) {

        int width, height;

        if (OfferModule.isPad(activity, null)) {
            width = DeviceUtils.dpToPx(activity, 640);
            height = DeviceUtils.dpToPx(activity, 500);
        } else {
            width = DeviceUtils.dpToPx(activity, 320);
            height = DeviceUtils.dpToPx(activity, 250);
        }

        setLayoutParams(new ViewGroup.LayoutParams(width, height));
    }


    /**
     * nativeStyle is used directly as a template name; reloadUi passes names such as "nativeRule".
     * Only NullPointerException is caught here, so other failures reach the caller. Each call adds
     * a new page view, and the old one is removed only by reloadUi.
     */
    private void initViewComponent(Activity activity, String nativeStyle) {
        try {
            showView = initContainerView();

            if (showView != null) {
                String templateUrl = TaskUtils.getTemplateUrl(nativeStyle);
                WebView webView = showView.findViewById(R.id.easygame_task_show_location_web);
                TaskWebViewManager.getInstance().initWebView(activity, webView, null, null);
                webView.setBackgroundColor(Color.TRANSPARENT);

                // Consume move events so the page cannot be scrolled
                webView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // Consumes MOVE events only; every other action goes to the page.
                        return event.getAction() == MotionEvent.ACTION_MOVE;
                    }
                });

                webView.loadUrl(templateUrl);
                addView(showView);
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }


    private View initContainerView() {
        View containerView = null;

        try {
            // Inflates through the application context held in AppContext and without a parent. It
            // then sets match-parent params so the page fills this view.
            LayoutInflater inflater = (LayoutInflater) AppContext.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            containerView = inflater.inflate(R.layout.easygame_task_round_corner_web, null);
            containerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        return containerView;
    }


    /**
     * The interstitial flag is cleared on every detach. Close statistics run only while the
     * first-show flag is set, and that flag is then cleared so a later detach skips them. A close
     * is tracked only if the repository still has the task and it is not done. The banner close is
     * reported unless the reward flag is set.
     */
    @Override
    protected void onDetachedFromWindow() {

        try {

            TaskFlags.setInterstitialFlag(false);
            TaskPreloadManager.getInstance().cacheTaskMap();

            boolean isShown = TaskFlags.getFirstShowTask();
            TaskLog.log("TaskNativeWebView remove task native");

            if (isShown) {

                TaskFlags.setFirstShowTask(false);

                if (mTask != null) {
                    TaskBean tmpTask = TaskRepository.getInstance().getTaskById(mTask.getId());
                    boolean isDone = TaskStatusManager.getInstance().isTaskDone(tmpTask);
                    if (tmpTask != null && !isDone) {
                        TaskLog.log("TaskNativeWebView statistical native close,taskId:" + mTask.getId() + " complete:" + isDone);
                        TaskStatistics.trackClose(mTask);
                    }

                    boolean isPushReward = TaskFlags.getRewardFlag();
                    if (!isPushReward) {
                        TaskStatusManager.getInstance().reportLastBannerClose();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This sits outside the try, so the listener hears onClose even when the tracking above
        // throws.
        if (mListener != null) {
            mListener.onClose();
        }
        super.onDetachedFromWindow();
    }


    /**
     * Sets the interstitial flag before show tracking. A show is tracked only while the first-show
     * flag is true, and detach is the one that clears that flag.
     */
    @Override
    protected void onAttachedToWindow() {

        TaskFlags.setInterstitialFlag(true);
        TaskLog.log("TaskNativeWebView show task native");

        if (TaskFlags.getFirstShowTask() && mTask != null) {
            TaskLog.log("TaskNativeWebView statistical native show,taskId:" + mTask.getId());
            TaskStatistics.trackShowSingleTask(mTask, mTask.getEnterType());
        }
        if (mListener != null) {
            mListener.onShow();
        }

        super.onAttachedToWindow();
    }


    /**
     * Does nothing unless a preloaded "sdk_native" task with a current branch exists. In that case
     * it removes the old page, and sets the enter type. It makes the task current here and in
     * TaskFlags, tracks a show, and rebuilds the page. An empty style becomes "default", which
     * picks "nativeRule" when the branch shows a rule and "nativeDesc" otherwise. "photo" picks
     * "nativeHasResource", and any other style leaves the template name null.
     */
    public void reloadUi() {

        try {

            TaskBean nativeTask = TaskFlags.loadPreloadTask("sdk_native");

            if (nativeTask != null) {

                TaskBranch taskBranch = nativeTask.getCurTaskBranch();

                if (taskBranch != null) {
                    TaskLog.log("TaskNativeWebView statistical native show,taskId:" + nativeTask.getId());
                    // The old page is removed before initViewComponent adds the new one, so only
                    // one page view remains a child.
                    removeView(showView);
                    nativeTask.setEnterType(TaskStatistics.toEnterTypeCode("sdk_native"));
                    mTask = nativeTask;
                    TaskFlags.setNativeTask(nativeTask);
                    boolean isShowRule = taskBranch.isShowRule();

                    String templateName = null;
                    TaskStatistics.trackShowSingleTask(nativeTask, nativeTask.getEnterType());

                    String sdkNativeStyle = nativeTask.getTaskContentBean().getSdkNativeStyle();
                    if (TextUtils.isEmpty(sdkNativeStyle)) {
                        sdkNativeStyle = "default";
                    }

                    switch (sdkNativeStyle) {
                        case "default":
                            if (isShowRule) {
                                templateName = "nativeRule";
                            } else {
                                templateName = "nativeDesc";
                            }
                            break;
                        case "photo":
                            templateName = "nativeHasResource";
                            break;
                    }

                    initViewComponent(mContext, templateName);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Only a change to VISIBLE can reload. If the repository copy of the current task is COMPLETED
     * or CLOSE, reloadUi swaps in the next preloaded task. If the repository has no copy, the
     * current page stays.
     */
    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);

        try {
            if (visibility == View.VISIBLE) {

                TaskLog.log("TaskNativeWebView native VISIBLE");

                if (mTask != null) {
                    String taskid = mTask.getId();
                    TaskBean tmpTask = TaskRepository.getInstance().getTaskById(taskid);

                    if (tmpTask != null) {
                        TaskBean.TaskState taskState = tmpTask.getTaskState();
                        TaskLog.log("TaskNativeWebView native VISIBLE:" + taskState);
                        if (TaskBean.TaskState.COMPLETED.equals(taskState) || TaskBean.TaskState.CLOSE.equals(taskState)) {
                            reloadUi();
                        }
                    }
                }
            } else if (visibility == View.INVISIBLE || visibility == View.GONE) {
                TaskLog.log("TaskNativeWebView native INVISIBLE");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
