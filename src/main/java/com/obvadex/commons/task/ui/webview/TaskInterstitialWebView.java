/*
 * Shows a task in a dialog that hosts a WebView, which loads an HTML template chosen from the
 * interstitial style string. onCreate inflates the layout. Then initViewComponent gets the
 * template through choiceTemplateName, sizes the centered container and close icon through
 * initWebViewContainerSize, and loads the page. Attach and detach set and clear the shared reward
 * flag in TaskFlags and notify the view listener. Detach also reports close statistics, unless the
 * execute flag is set, in which case it only resets that flag. The close image forwards to the
 * DialogClickListener, and setOnDismissListener destroys the WebView before it registers the
 * listener.
 */
package com.obvadex.commons.task.ui.webview;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.obvadex.commons.R;
import com.obvadex.commons.task.TaskViewListener;
import com.obvadex.commons.task.jsmodule.OfferModule;

import app.task.DialogClickListener;
import app.task.TaskBean;
import app.task.TaskFlags;
import app.task.TaskLog;
import app.task.TaskPreloadManager;
import app.task.TaskStatistics;
import app.task.TaskStatusManager;
import app.task.TaskUtils;
import app.task.TaskWebViewManager;
import app.task.DeviceUtils;

public class TaskInterstitialWebView extends Dialog implements View.OnClickListener {
    private final String TAG = "TaskInterstitialWebView";
    private WebView webView;
    private Activity mContext;
    private TaskBean mTask;
    private FrameLayout container;
    private DialogClickListener mListener;
    /**
     * Style key that drives both the template name and the container size. An empty or unknown key
     * gives a null template name, and the container keeps its layout size and icon.
     */
    private String mInterstitialStyle;
    private TaskViewListener mViewListener;


    /**
     * Only this constructor sets the task, activity, listeners and style. The other three leave
     * them null, so initViewComponent returns early and the dialog shows the bare layout with no
     * close handler.
     */
    public TaskInterstitialWebView(Activity context, int themeResId, TaskBean task, DialogClickListener listener,
                                   TaskViewListener viewListener, String interstitialStyle) {
        super(context, themeResId);
        mTask = task;
        mContext = context;
        mListener = listener;
        mViewListener = viewListener;
        mInterstitialStyle = interstitialStyle;
    }

    public TaskInterstitialWebView(@NonNull Context context) {
        super(context);
    }

    public TaskInterstitialWebView(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    public TaskInterstitialWebView(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.easygame_task_round_corner_web);
        // Touching outside the panel does not cancel the dialog.
        setCanceledOnTouchOutside(false);
        // webView is assigned only in initViewComponent, so it is null on a first onCreate. This
        // block releases a WebView left from an earlier creation before the field is reset.
        if (webView != null) {
            webView.clearCache(true);
            webView.clearHistory();
            webView.destroy();
        }
        webView = null;

        initViewComponent();
    }


    private void initViewComponent() {
        try {
            // Without an activity or a task nothing is wired: no close listener and no page load.
            if (mContext == null || mTask == null) {
                return;
            }

            ImageView closeImageView = findViewById(R.id.easygame_task_showlocation_close);
            closeImageView.setOnClickListener(this);

            // The style key picks the template name. For example, "dialogRule" maps to
            // "interstitial", which TaskUtils.getTemplateUrl turns into the URL loaded below.
            String templateName = choiceTemplateName();
            String templateUrl = TaskUtils.getTemplateUrl(templateName);

            webView = findViewById(R.id.easygame_task_show_location_web);
            container = findViewById(R.id.easygame_task_showlocation_container);

            // The container size and close icon are set per style before TaskWebViewManager
            // configures the WebView and the page is loaded.
            initWebViewContainerSize(container, closeImageView);
            TaskWebViewManager.getInstance().initWebView(mContext, webView, closeImageView, null);

            webView.setBackgroundColor(Color.TRANSPARENT);
            // Consume move events so the page cannot be scrolled
            webView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // A null event is consumed as well. Returning false for every other action
                    // lets taps reach the page.
                    if (event == null || event.getAction() == MotionEvent.ACTION_MOVE) {
                        return true;
                    }
                    return false;
                }
            });

            webView.loadUrl(templateUrl);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * The two rule styles share "interstitial" and the two desc styles share "interstitialDesc".
     * The photo and text styles each get their own template. Any other value, or an empty one,
     * returns null.
     */
    private String choiceTemplateName() {
        String templateName = null;

        try {
            if (!TextUtils.isEmpty(mInterstitialStyle)) {
                switch (mInterstitialStyle) {
                    case  "interstitialVerRule":
                    case  "dialogRule":
                        templateName = "interstitial";
                        break;
                    case  "interstitialDesc":
                    case  "dialogDesc":
                        templateName = "interstitialDesc";
                        break;
                    case "interstitialPhotos":
                        templateName = "interstitialHasResource";
                        break;
                    case "interstitialText":
                        templateName = "squareAds";
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return templateName;
    }


    /**
     * Rule styles get the rule size, with a white close icon in portrait and a black one in
     * landscape. Desc styles get the desc size with a black icon. Photo and text styles fill the
     * screen, or take a fixed size on a pad, with a third icon. Unknown styles change nothing.
     */
    private void initWebViewContainerSize(FrameLayout container, ImageView closeImg) {
        if (!TextUtils.isEmpty(mInterstitialStyle)) {
            switch (mInterstitialStyle) {
                case  "interstitialVerRule":
                    TaskLog.log("TaskInterstitialWebView showTaskInterstitial INTERSTITIAL_RULE, taskId:" + mTask.getId() + " interStyle:" + mInterstitialStyle);
                    initRuleDialogSize(container);
                    if (TaskUtils.isPortrait(getContext())) {
                        closeImg.setImageResource(R.mipmap.easygame_task_white_close);
                    } else {
                        closeImg.setImageResource(R.mipmap.easygame_task_blackclose);
                    }
                    break;
                case  "interstitialDesc":
                    TaskLog.log("TaskInterstitialWebView showTaskInterstitial INTERSTITIAL_DESC, taskId:" + mTask.getId() + " interStyle:" + mInterstitialStyle);
                    initDescDialogSize(container);
                    closeImg.setImageResource(R.mipmap.easygame_task_blackclose);
                    break;
                case  "dialogDesc":
                    TaskLog.log("TaskInterstitialWebView showTaskInterstitial DIALOG_DESC, taskId:" + mTask.getId() + " interStyle:" + mInterstitialStyle);
                    initDescDialogSize(container);
                    closeImg.setImageResource(R.mipmap.easygame_task_blackclose);
                    break;
                case  "interstitialPhotos":
                    TaskLog.log("TaskInterstitialWebView showTaskInterstitial photos, taskId:" + mTask.getId() + " interStyle:" + mInterstitialStyle);
                    initIntersPhotoOrTextSize(container);
                    closeImg.setImageResource(R.mipmap.easygame_task_close);
                    break;
                case  "interstitialText":
                    TaskLog.log("TaskInterstitialWebView showTaskInterstitial photos text, taskId:" + mTask.getId() + " interStyle:" + mInterstitialStyle);
                    initIntersPhotoOrTextSize(container);
                    closeImg.setImageResource(R.mipmap.easygame_task_close);
                    break;
                case  "dialogRule":
                    TaskLog.log("TaskInterstitialWebView showTaskInterstitial DIALOG_RULE, taskId:" + mTask.getId() + " interStyle:" + mInterstitialStyle);
                    initRuleDialogSize(container);
                    if (TaskUtils.isPortrait(getContext())) {
                        closeImg.setImageResource(R.mipmap.easygame_task_white_close);
                    } else {
                        closeImg.setImageResource(R.mipmap.easygame_task_blackclose);
                    }
                    break;
            }
        }
    }


    /**
     * The 254 by 452 dp pair is swapped with orientation so the long side follows the screen's
     * long side. Portrait gives 254 dp wide and 452 dp tall; landscape gives 452 dp wide and 254
     * dp tall.
     */
    private void initRuleDialogSize(FrameLayout container) {
        int dialogWidth;
        int dialogHeight;
        if (TaskUtils.isPortrait(mContext)) {
            dialogWidth = DeviceUtils.dpToPx(mContext, 254);
            dialogHeight = DeviceUtils.dpToPx(mContext, 452);
        } else {
            dialogWidth = DeviceUtils.dpToPx(mContext, 452);
            dialogHeight = DeviceUtils.dpToPx(mContext, 254);
        }
        initContainerSize(container, dialogWidth, dialogHeight);
    }


    /**
     * The desc size is 320 by 250 dp in either orientation.
     */
    private void initDescDialogSize(FrameLayout container) {
        int dialogWidth = DeviceUtils.dpToPx(mContext, 320);
        int dialogHeight = DeviceUtils.dpToPx(mContext, 250);
        initContainerSize(container, dialogWidth, dialogHeight);
    }


    /**
     * Phones keep MATCH_PARENT in both directions. When OfferModule.isPad is true, the size is 480
     * by 854 dp in portrait or 854 by 480 dp in landscape.
     */
    private void initIntersPhotoOrTextSize(FrameLayout container) {
        int dialogWidth = FrameLayout.LayoutParams.MATCH_PARENT;
        int dialogHeight = FrameLayout.LayoutParams.MATCH_PARENT;

        if (OfferModule.isPad(mContext, null)) {
            if (TaskUtils.isPortrait(mContext)) {
                dialogWidth = DeviceUtils.dpToPx(mContext, 480);
                dialogHeight = DeviceUtils.dpToPx(mContext, 854);
            } else {
                dialogWidth = DeviceUtils.dpToPx(mContext, 854);
                dialogHeight = DeviceUtils.dpToPx(mContext, 480);
            }
        }
        initContainerSize(container, dialogWidth, dialogHeight);
    }


    /**
     * Replaces the container's layout params with the given size, centered in its parent. The
     * width and height are either pixel counts from DeviceUtils.dpToPx or MATCH_PARENT.
     */
    private void initContainerSize(FrameLayout container, int width, int height) {
        try {
            TaskLog.log("TaskInterstitialWebView dialog size, width:" + width + " height:" + height + " interstitialStyle:" + mInterstitialStyle);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
            params.gravity = Gravity.CENTER;
            container.setLayoutParams(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs when the dialog window goes away. If the execute flag is set, close statistics are
     * skipped and the flag is reset for the next showing. Otherwise a close is tracked, and the
     * last banner close is reported only when the interstitial flag is false.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        try {
            // The task map is cached on each detach, whether or not a task is set.
            TaskPreloadManager.getInstance().cacheTaskMap();

            if (mTask != null) {
                boolean executeFlag = TaskFlags.getExecuteFlag();
                TaskLog.log("TaskInterstitialWebView executeFlag:" + executeFlag);
                if (!executeFlag) {
                    boolean isPushInterstitial = TaskFlags.getInterstitialFlag();
                    if (!isPushInterstitial) {
                        TaskStatusManager.getInstance().reportLastBannerClose();
                    }
                    TaskStatistics.trackClose(mTask);
                    TaskLog.log("TaskInterstitialWebView statistical interstitial or dialog web close,taskId:" + mTask.getId());
                } else {
                    TaskFlags.setExecuteFlag(false);
                }
            } else {
                TaskLog.log("TaskInterstitialWebView remove interstitial web");
            }

            // Clears the reward flag that onAttachedToWindow set, before the view listener hears
            // onClose.
            TaskFlags.setRewardFlag(false);
            if (null != mViewListener) {
                mViewListener.onClose();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Sets the reward flag to true while the dialog is on screen; onDetachedFromWindow resets it.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        try {
            TaskLog.log("TaskInterstitialWebView add interstitial web");
            TaskFlags.setRewardFlag(true);
            if (null != mViewListener) {
                mViewListener.onShow();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the close image has this listener. It passes this dialog, the task and false to the
     * DialogClickListener. Nothing here dismisses the dialog, so that choice is left to the
     * listener.
     */
    @Override
    public void onClick(View arg) {
        try {
            if (arg != null && arg.getId() == R.id.easygame_task_showlocation_close) {
                if (mListener != null) {
                    mListener.onClick(this, mTask, false);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Setting a dismiss listener also removes and destroys the WebView, so it must be called only
     * once the page is no longer needed. If the container is null, the WebView is left alone. The
     * listener is registered even if the teardown throws, and the webView field still holds the
     * destroyed instance.
     */
    @Override
    public void setOnDismissListener(@Nullable OnDismissListener listener) {
        try {
            if (container != null) {
                container.removeView(webView);

                if (webView != null) {
                    TaskLog.log("TaskInterstitialWebView clear webView Cache ");
                    webView.clearCache(true);
                    webView.clearHistory();
                    webView.destroy();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.setOnDismissListener(listener);
    }
}
