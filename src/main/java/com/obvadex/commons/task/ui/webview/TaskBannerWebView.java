/*
 * Builds a banner-sized container that loads a banner template page into a WebView and reports
 * banner show and close statistics as the view attaches and detaches. The Activity constructor
 * sizes the view, inflates the web layout and starts the page load, but the layout only appears
 * once addBannerView is called. Attach and detach share global state in TaskFlags and TaskConfig4:
 * attach records the task as the last shown banner on a first show, and detach tracks a close for
 * that task if it is still not done. Both notify the listener.
 */
package com.obvadex.commons.task.ui.webview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.obvadex.commons.R;
import com.obvadex.commons.task.TaskViewListener;

import app.task.AppContext;
import app.task.DeviceUtils;
import app.task.TaskBean;
import app.task.TaskConfig4;
import app.task.TaskFlags;
import app.task.TaskLog;
import app.task.TaskPreloadManager;
import app.task.TaskRepository;
import app.task.TaskStatistics;
import app.task.TaskStatusManager;
import app.task.TaskUtils;
import app.task.TaskWebViewManager;

public class TaskBannerWebView extends RelativeLayout {

	/**
	 * Null when built through the Context constructor, in which case attach and detach skip all
	 * statistics.
	 */
	private TaskBean mTask;
	private View showView;
	private Activity mContext;
	private TaskViewListener mListener;

	private final String TAG = "TaskBannerWebView";

	@SuppressLint("NewApi")
	public TaskBannerWebView(Activity context, TaskBean task,
			int bannerStyle, TaskViewListener listener) {
		super(context);
		mTask = task;
		mContext = context;
		mListener = listener;
		initViewSize(context, bannerStyle);
		initViewComponent(context, bannerStyle);
	}

	/**
	 * Leaves showView null, so addBannerView adds nothing and only the listener-free attach path
	 * runs.
	 */
	public TaskBannerWebView(Context context) {
		super(context);
	}

	// bannerStyle: 1 = smart banner, 2 = standard 320x50 banner, 0 falls back to standard
	@SuppressLint("NewApi")
	private void initViewSize(Context context, int bannerStyle) {
		// 0 takes the standard size here; initViewComponent gives 0 the standard page too.
		if(bannerStyle==0){
			bannerStyle = 2;
		}
		// Style 2 gives 320x50 dp; style 1 keeps full width with the smart-banner height; any
		// other value keeps full width and an unconverted 50 px height.
		int width = ViewGroup.LayoutParams.MATCH_PARENT;
		int height = 50;
		switch (bannerStyle) {
		case 2:
			width = DeviceUtils.dpToPx(context, 320);
			height = DeviceUtils.dpToPx(context, height);
			break;
		case 1:
			height = TaskUtils.getSmartBannerHeight(context);
			break;
		default:
			break;
		}
		TaskLog.log("task TaskBannerWebView width:"+width+" height:"+height+" bannerStyle:"+bannerStyle);
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(width,
				height);
		setLayoutParams(params);
	}

	@SuppressWarnings("deprecation")
	private void initViewComponent(Activity context, int bannerStyle) {
		try {
			showView = initContainerView();
			if (showView != null) {
				WebView mWebView = (WebView) showView
						.findViewById(R.id.easygame_task_right_angle_web);
				String code = "";
				switch (bannerStyle) {
				case 0:
				case 2:
					code = "banner";
					break;
				case 1:
					code = "smartBanner";
					break;
				default:
					break;
				}
				String pageUrl = TaskUtils.getTemplateUrl(code);
				TaskWebViewManager.getInstance().initWebView(context, mWebView,
						null, this);
				// Move events are consumed so the page cannot be dragged or scrolled, while taps
				// still reach it.
				mWebView.setOnTouchListener(new OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						if (event.getAction() == MotionEvent.ACTION_MOVE) {
							return true;
						}
						return false;
					}
				});
				// With an interstitial on the home screen the page is not loaded and the web view
				// stays blank.
				if (!TaskStatusManager.getInstance().isInterstitialOnHome()) {
					mWebView.loadUrl(pageUrl);
				}
				this.setClickable(true);
			}
		} catch (NullPointerException nullPointerException) {
			nullPointerException.printStackTrace();
		}
	}

	public void addBannerView() {
		if (showView != null)
			addView(showView);
	}

    /**
     * Returns null when inflation throws a NullPointerException, which makes initViewComponent
     * skip all setup.
     */
    private View initContainerView() {
		View internalView = null;
        try {
            int taskWebLayout = R.layout.easygame_task_right_angle_web;
			internalView = ((LayoutInflater) AppContext.context.getSystemService("layout_inflater")).inflate(taskWebLayout, null);
			internalView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
        } catch (NullPointerException nullPointerException) {
            nullPointerException.printStackTrace();
        }
		return internalView;
	}

	@Override
	protected void onDetachedFromWindow() {
		try {
			// The task map is cached on every detach, with or without a task.
			TaskPreloadManager.getInstance().cacheTaskMap();
			if (mTask != null) {
				boolean nativeShow = TaskFlags.getInterstitialFlag();
				boolean interstitialShow = TaskFlags.getRewardFlag();
				TaskLog.log(TAG+" native is show:"+nativeShow+ " interstitial show:"+interstitialShow);
				// Banner statistics count only while neither the interstitial nor the reward flag
				// is set.
				if(!nativeShow && !interstitialShow){
					boolean showFirst = TaskFlags.getBannerFirstShowTask();
					// The first-show flag is cleared only when enabledFlagTwo is set.
					if(TaskConfig4.enabledFlagTwo){
						TaskFlags.setBannerFirstShowTask(false);
					}
					TaskLog.log(TAG+" remove task banner, showFirst:"+showFirst);
					TaskBean bannerShowTask = TaskFlags.getBannerLastShowTask();
					// A close is tracked only for the last shown banner task and only on a first
					// show; enabledFlag is set back to true, undoing what attach cleared.
					if (bannerShowTask != null && showFirst) {
						TaskConfig4.enabledFlag = true;
						TaskBean task = TaskRepository.getInstance().getTaskById(
								bannerShowTask.getId());
						boolean taskDone = TaskStatusManager.getInstance()
								.isTaskDone(task);
						// A close counts only when the task is still in the repository and not
						// done; clearing the last shown task means a repeated detach tracks
						// nothing.
						boolean taskClose = task != null && !taskDone;
						if (taskClose) {
							TaskLog.log(TAG + " statistical banner close,taskId:"
									+ task.getId() + " complete:" + taskDone);
							TaskFlags.setBannerLastShowTask(null);
							TaskStatistics.trackClose(bannerShowTask);
						}
					}
				}
			}
			if (mListener != null) {
				mListener.onClose();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The superclass runs after the bookkeeping, even when it threw.
		super.onDetachedFromWindow();
	}
	
	@Override
	protected void onAttachedToWindow() {
		try {
			if(mTask!=null){
				boolean nativeShow = TaskFlags.getInterstitialFlag();
				boolean interstitialShow = TaskFlags.getRewardFlag();
				TaskLog.log(TAG+" native is show:"+nativeShow+ " interstitial show:"+interstitialShow);
				if(!nativeShow && !interstitialShow){
					boolean showFirst = TaskFlags.getBannerFirstShowTask();
					TaskLog.log(TAG+" show task banner taskId:"+mTask.getId()+" showFirst:"+showFirst);
					// On a first show the task becomes the last shown banner and enabledFlag is
					// cleared until detach restores it.
					if(showFirst){
						TaskFlags.setBannerLastShowTask(mTask);
						TaskConfig4.enabledFlag = false;
						TaskLog.log(TAG+" statistical banner show,taskId:"+mTask.getId());
						TaskStatistics.trackShowSingleTask(mTask, mTask.getEnterType());
					}
				}
			}
			if(mListener!=null){
				mListener.onShow();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onAttachedToWindow();
	}
}
