/*
 * Process-wide helper that sets up and drives a WebActivity showing task pages. It covers WebView
 * settings, the chrome and page clients, the custom ActionBar and its overflow popup, progress
 * animation, back navigation, image upload, and the choice of which task to show or when to
 * finish. Listener classes in this package call back into the single instance, so lastProgress,
 * progressComplete, backCount, taskId and the pending file callback are shared by every activity
 * that uses it. Several methods interrupt TaskCheckService.checkThread while it is in a timed
 * wait. Nearly every method catches and prints exceptions, so a failure leaves the activity
 * running.
 */
package app.task;

import android.animation.ObjectAnimator;
import android.app.ActionBar;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvadex.commons.R;
import com.obvadex.commons.task.jsmodule.OfferModule;
import com.obvadex.commons.task.service.TaskCheckService;
import com.obvadex.commons.task.ui.TaskShowMsg;
import com.obvadex.commons.task.ui.WebActivity;
import com.obvadex.commons.task.ui.webview.TaskWebChromeClient;
import com.obvadex.commons.task.ui.webview.TaskWebView;

/**
 * 
 * 展示网页任务的ActionBar、页面加载进度、网页内容
 * 
 */
public class WebTaskManager {

	/**
	 * Created on the first getInstance call and kept for the process, so all field state below
	 * outlives any one activity.
	 */
	private static WebTaskManager instance;
	private final String logTag = "Task_WebActivityManager";
	/**
	 * Set when a report of 100 or more first starts the fade-out; after that, such reports take
	 * the animate branch instead.
	 */
	boolean progressComplete = false;
	/**
	 * Progress bar value read just before each update; it is the start point of the next
	 * animation.
	 */
	private int lastProgress;
	/**
	 * Counts back presses that moved back in WebView history; the third one finishes the activity
	 * and restarts the count.
	 */
	private int backCount = 0;
	/**
	 * Task id recorded by bindActionBar and used by the popup's open-in-browser item.
	 */
	private String taskId = null;

	private WebTaskManager() {
	}

	public static WebTaskManager getInstance() {

		if (instance == null) {
			instance = new WebTaskManager();
		}
		return instance;
	}

	/**
	 * 配置WebView，并根据来源设置WebView的样式
	 */
	public TaskWebView configWebView(Activity activity, TaskWebView webView,
                                     String defaultType, String mcpsEnterType) {
		
		try {

			WebSettings webSettings = webView.getSettings();
			webSettings.setJavaScriptEnabled(true); // 可选
			// DOM storage and app cache are switched off for every page type before the branch
			// below.
			webSettings.setDomStorageEnabled(false);
			webSettings.setAppCacheEnabled(false);

			// Web and shop pages, matched on either argument, get network loading with default
			// caching, wide viewport, zoom and file access. Every other type goes through
			// TaskUtils.setupWebView and reads only from cache.
			if ("web".equals(defaultType) || "web".equals(mcpsEnterType) || "shop".equals(defaultType) || "shop".equals(mcpsEnterType)) {
				TaskLog.debug(logTag + " init web task webView settings");
				webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
				webSettings.setLoadsImagesAutomatically(true); // 可选
				webSettings.setLoadWithOverviewMode(true); // 可选
				webSettings.setPluginState(WebSettings.PluginState.ON); // 可选
				webSettings.setAllowFileAccess(true); // 可选
				webSettings.setUseWideViewPort(true); // 可选
				webSettings.setSupportZoom(true); // 可选
				webSettings.setJavaScriptCanOpenWindowsAutomatically(true); // 可选
			} else {
				TaskUtils.setupWebView(activity, webView);
				webSettings.setCacheMode(WebSettings.LOAD_CACHE_ONLY);// 用缓存
				TaskLog.debug(logTag + " init un web task webView settings");
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		// The same WebView is returned even if a setting threw, so callers always get it back,
		// possibly only partly configured.
		return webView;
	}

	public TaskWebChromeClient createChromeClient(WebActivity activity,
                                                  ProgressBar pgsBar, TextView titleTextView,
                                                  TaskWebView webView, View xCustomView, ViewGroup xContentView,
                                                  RelativeLayout xFrameLayout) {
		TaskWebChromeClient taskWebChromeClient = null;
		try {
			// The activity is passed twice: once as the plain Activity the superclass needs, and
			// once as the WebActivity that WebChromeHandler keeps.
			taskWebChromeClient = new WebChromeHandler(this, activity, webView, xCustomView, xContentView, xFrameLayout, activity, pgsBar, titleTextView);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Null if construction threw, so callers need to check before installing it.
		return taskWebChromeClient;
	}

	/**
	 * 页面加载 <br>
	 * 在页面加载完成时，调用JsBridge.onPageFinished()桥接原生与js
	 */
	
	public WebViewClient createWebViewClient(ProgressBar pgsBar) {

		WebViewClient webViewClient = null;
		try {
			webViewClient = new PageLoadClient(this, pgsBar);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Null if construction threw, as with createChromeClient.
		return webViewClient;
	}

	public boolean loadUrl(String url, WebView webView) {

		boolean success = false;

		try {
			// Returns true only when a non-empty URL reached the WebView without throwing; a null
			// or empty URL leaves the page untouched and returns false.
			if (!TextUtils.isEmpty(url)) {
				TaskLog.debug(logTag + " LoadWebUrl");
				webView.loadUrl(url); // 加载网页
				success = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return success;
	}

	public void stopCheckThread() {


		try {

			// Interrupts only while the check thread is in a timed wait such as a sleep, and only
			// if no single task has started; a thread in any other state is left alone.
			if(TaskCheckService.checkThread != null && TaskCheckService.checkThread.getState().equals(Thread.State.TIMED_WAITING)){

				if (!TaskFlags.isSingleTaskStarted()) {

					TaskLog.debug(logTag + " check thread is sleeping");

					TaskCheckService.checkThread.interrupt();

				}
			}

		} catch (Exception e) {

			e.printStackTrace();

		}
	}

	/**
	 * Teardown for task state: stops share checking, clears the current task id and closes the
	 * status dialog. Unless the page was loaded from the WebView, it also cuts a timed wait of the
	 * check thread short. handleComeBack and showTaskList call it before loading the task list,
	 * not only on real destruction.
	 */
	public void onActivityDestroy(WebActivity activity) {

		try {
			ShareTask.stopShareCheck();
			TaskUtils.setCurrentTaskId(activity, "");
			TaskStatusManager.getInstance().closeDialog();
			if (activity != null && !activity.isLoadByWebView) {

				if(TaskCheckService.checkThread != null && 
						TaskCheckService.checkThread.getState().equals(Thread.State.TIMED_WAITING)) {
					TaskLog.debug(logTag
							+ " stop check task,check thread is sleeping");
					TaskCheckService.checkThread.interrupt();
				}
				

			}
		} catch (Exception e) {

			e.printStackTrace();
		}

	}

	public void interruptCheckThread(Activity activity) { 
		try {
			
			// Same timed-wait interrupt as stopCheckThread, but without the single-task check.
			if (TaskCheckService.checkThread != null
					&& TaskCheckService.checkThread.getState().equals(Thread.State.TIMED_WAITING)) {
				TaskLog.debug(logTag + " stop check task,check thread is sleeping");
				TaskCheckService.checkThread.interrupt();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// file select
	private ValueCallback<Uri> fileCallback;
	/**
	 * Pending callback for the image chooser started with request code 2; held until
	 * onActivityResult answers it and clears it.
	 */
	private ValueCallback<Uri[]> filesCallback;

	void openImageChooser(WebActivity activity,
			ValueCallback<Uri[]> uploadMsg) {

		try {
			// Stored before launching so onActivityResult can reply; a later request replaces a
			// callback still waiting.
			this.filesCallback = uploadMsg;

			Intent i = new Intent(Intent.ACTION_GET_CONTENT);
			i.addCategory(Intent.CATEGORY_OPENABLE);
			i.setType("image/*");
			Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
			chooserIntent.putExtra(Intent.EXTRA_INTENT, i);
			chooserIntent.putExtra(Intent.EXTRA_TITLE, "Image Chooser");
			// Request code 2 is what onActivityResult matches to route the pick to filesCallback.
			activity.startActivityForResult(chooserIntent, 2);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		try {
			// -1 is Activity.RESULT_OK; any other result code or a missing intent yields no Uri.
			if (requestCode == 1) {
				if (null != fileCallback) {
					Uri result = intent == null || resultCode != -1 ? null
							: intent.getData();
					fileCallback.onReceiveValue(result);
					fileCallback = null;
				}
			} else if (requestCode == 2) {
				if (null != filesCallback) {
					Uri uri = intent == null || resultCode != -1 ? null
							: intent.getData();
					// A cancelled pick is answered with an empty array rather than null, and the
					// callback is then cleared so it is answered only once.
					if (null != uri) {
						filesCallback.onReceiveValue(new Uri[] { uri });
					} else {
						filesCallback.onReceiveValue(new Uri[] {});
					}
					filesCallback = null;
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 长按图片保存到本地
	 */
	public void bindLongClickListener(final WebActivity activity, WebView view) {
		try {
			ImageLongClickListener clickLsn = new ImageLongClickListener(this,
					activity);
			// Replaces any long-click listener already on the view.
			view.setOnLongClickListener(clickLsn);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// progress bar
	private void animateProgress(ProgressBar progressBar, int progressValue) {

		try {

			// Animates the bar from the value read in updateProgress to the new one over 300 ms,
			// slowing toward the end. For example, a report of 70 on a bar at 40 eases from 40 up
			// to 70.
			ObjectAnimator animation = ObjectAnimator.ofInt(progressBar,
					"progress", lastProgress, progressValue);

			animation.setDuration(300);
			animation.setInterpolator(new DecelerateInterpolator());
			animation.start();
		} catch (Exception e) {

			e.printStackTrace();
		}

	}

	private void fadeOutProgress(ProgressBar progressBar,
			final int currentProgerss) {

		try {

			// Fades the bar from opaque to transparent over 1.5 s. ProgressUpdater and
			// ProgressHideListener are registered on the same animation.
			ObjectAnimator animator = ObjectAnimator.ofFloat(progressBar, "alpha", 1, 0);
			animator.setDuration(1500);
			animator.setInterpolator(new DecelerateInterpolator());
			animator.addUpdateListener(new ProgressUpdater(this, currentProgerss, progressBar));
			animator.addListener(new ProgressHideListener(this, progressBar));
			animator.start();

		} catch (Exception e) {

			e.printStackTrace();
		}

	}

	/**
	 * 更新进度<br>
	 * add动画设置
	 */

	void updateProgress(ProgressBar progressBar, int newProgress) {

		try {

			if (progressBar != null) {

				// Read before any change so the next animation starts from what the bar shows now.
				lastProgress = progressBar.getProgress();

				// The first report of 100 or more sets the bar directly and starts the fade.
				// Earlier reports, and any after the flag is set, animate instead. For example,
				// 30, 80, 100 animates twice, then sets 100 and fades.
				if (newProgress >= 100 && !progressComplete) {// 表示加载完毕
					progressComplete = true;
					progressBar.setProgress(newProgress);
					fadeOutProgress(progressBar, progressBar.getProgress());
				} else {
					animateProgress(progressBar, newProgress);
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Back-key handling. With history, it goes back one page. Without history, handleComeBack
	 * decides what happens. The result is true only when webView is null.
	 */
	public boolean handleBack(WebActivity activity, WebView webView) {
		boolean handled = false;

		try {

			if (webView != null && webView.canGoBack()) {

				TaskLog.debug(logTag + " doBack webView.canGoBack");

				backCount++;

				// Counts 1 and 2 only go back; on 3 the count resets to 0 and finish is requested,
				// and goBack still runs afterwards. The count is instance state, so it carries
				// across pages.
				if (backCount == 3) {
					backCount = 0;
					activity.finish();
				}
				webView.goBack();// 返回上一页面
				handled = false;
			} else if (webView != null && !webView.canGoBack()) {
				handleComeBack(activity);

			} else {
				handled = true;
			}

		} catch (Exception e) {

			e.printStackTrace();
		}

		return handled;

	}

	private boolean reloadPage(WebView webView) {
		// Returns true only for a null WebView; otherwise it reloads and returns false.
		if (webView == null) {
			return true;
		} else {

			try {
				webView.reload();

			} catch (Exception e) {
				e.printStackTrace();
			}

			return false;
		}

	}

	private boolean openBrowser(Activity activity, String taskId) {

		try {

			TaskLog.debug(logTag + " openBrowser taskId:" + taskId);
			// Cuts the check thread's timed wait short, unless a single task has started, before
			// leaving for the browser.
			stopCheckThread();

			TaskRepository repo = TaskRepository.getInstance();
			TaskBean task = repo.getTaskById(taskId);
			// A task id missing from the repository throws inside the try and is only printed; the
			// result is false in every case.
			TaskContent suitableContent = task.getTaskContentBean();

			new TaskActionManager().openBrowser(activity, task, suitableContent);

		} catch (Exception e) {

			e.printStackTrace();
		} 

		return false;

	}

	private boolean copyUrl(Activity activity, WebView webView) {

		// Copies the WebView's current URL to the clipboard as unlabeled plain text, then shows
		// the configured success message; a null WebView does nothing.
		if (webView != null) {

			try {
				String url = webView.getUrl();

				ClipboardManager cmb = (ClipboardManager) activity
						.getSystemService(Context.CLIPBOARD_SERVICE);
				ClipData clip = ClipData.newPlainText(null, url);
				cmb.setPrimaryClip(clip);

				new TaskShowMsg().showMsg(activity,
						TaskConfig3.getCopySuccessMsg());

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return false;
	}

	private void handleComeBack(WebActivity activity) {

		try {

			// Acts only for a page marked isLoadByWebView. It clears that flag and isComeBack
			// first, so it runs once per such load.
			if (activity != null && activity.isLoadByWebView) {
				activity.isComeBack = false;
				activity.isLoadByWebView = false;

				boolean isSingleTask = activity.getIntent()
						.getBooleanExtra("singleWebTask", false);
				TaskLog.debug(logTag + " stopCheckTaskServiceThread 3 isSingleTask:"
						+ isSingleTask);

				// A single-task launch clears its singleWebTask extra and finishes. Otherwise the
				// ActionBar is hidden, task state is torn down, and the WebView loads the
				// task-list URL from TaskUtils.buildUrl before the rewards message appears.
				if (isSingleTask && !activity.isFinishing()) {

					TaskLog.debug(logTag
							+ " single web open task come back,finish");
					activity.getIntent().putExtra("singleWebTask", false);
					activity.finish();

				} else {

					activity.actionBar.hide();// 隐藏ActionBar
					TaskWebView webView = activity.getWebView();
					if (webView != null) {
						onActivityDestroy(activity);
						webView.loadUrl(TaskUtils.buildUrl(null, false));
						TaskShowMsg.showRewardsMsg(activity);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void bindToggleCallback(WebActivity activity,
                                   TaskWebChromeClient client) {

		try {

			// The client should come from createChromeClient; a null client throws inside the try
			// and is only printed.
			client.setToggledCallBack(new FullscreenListener(this, activity));

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	final void setFullScreen(WebActivity activity) {

		try {

			// Hide the navigation buttons and the status bar, immersive layout
			activity.getWindow().getDecorView()
					.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
							| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
							| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
							| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
							| View.SYSTEM_UI_FLAG_FULLSCREEN
							| View.SYSTEM_UI_FLAG_IMMERSIVE);
			activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);// 横屏
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void showDialogTask(WebActivity activity, String taskId) {

		// Decides what a single-task activity shows, checked in order. A non-single activity is
		// left alone, and a come-back finishes. An empty task id either ends a started single task
		// or runs verification and finishes. Otherwise the task is launched, its detail is shown,
		// or the activity finishes when the task is already done.
		if (activity != null) {

			if (!activity.isSingleTask) {
				TaskLog.debug(logTag + " showDialogTask，not dialog task, not load task");
			} else if (activity.isComeBack) {
				TaskLog.debug(logTag + " showDialogTask，is come back, not load task");
				if (!activity.isFinishing()) {
					TaskLog.debug(logTag + " showDialogTask, finish");
					activity.finish();
				}

			} else if (TextUtils.isEmpty(taskId)) {

				if (!activity.isFinishing()) {

					boolean startFlag = TaskFlags.isSingleTaskStarted();

					// A started single task with a stored id finishes the activity. The flag is
					// cleared either way, so the next call with an empty id takes the verification
					// branch.
					if (startFlag) {
						String singleTaskId = AppContext.prefs.getString("singleTask");
						TaskLog.debug(logTag + " showDialogTask startFlag :" + startFlag + " singleTaskId:" + singleTaskId);
						if (!TextUtils.isEmpty(singleTaskId)) {
							TaskBean task = TaskRepository.getInstance().getTaskById(singleTaskId);
							task.getTaskContentBean().getTasktype();
							activity.finish();
							TaskLog.debug(logTag + " showDialogTask taskId is empty, finish");
						}
						TaskFlags.setSingleTaskStarted(false);
					} else {
						TaskLog.debug(logTag + " showDialogTask taskId is empty, finish");
						// Order matters: the check thread is woken, verification runs, and only
						// then is the activity finished.
						stopCheckThread();
						checkTaskVerification(activity);// 任务校验
						activity.finish();// taskId为空，结束View
					}
				}

			} else {

				try {

					TaskRepository repo = TaskRepository.getInstance();
					TaskBean task = repo.getTaskById(taskId);
					boolean showDetail = task.getCurTaskBranch().isShowDetail();

					Intent intent = activity.getIntent();
					// A bannerRule extra launches the task directly; it is cleared first, so it
					// applies only to the first call on this intent.
					boolean isShowBanner = intent.getBooleanExtra("bannerRule", false);

					TaskLog.debug(logTag + " showBanner rule action:" + isShowBanner);

					if(isShowBanner) {
						intent.putExtra("bannerRule",false);

						task.setSingleShow(activity.isSingleTask);
						task.setEnterType(activity.getEnterType());
						new TaskLauncher().launch(activity , task);
					} else if (showDetail) {
						TaskLog.debug(logTag + " show dialog detail: " + taskId);
						OfferModule.gotoTaskDetial(activity, taskId);
					} else {
						TaskLog.debug(logTag + " start show dialog: " + taskId);
						
						boolean isCompleteTask = TaskStatusManager.getInstance().isTaskDone(task);

						// A task the status manager reports done finishes the activity instead of
						// being launched again.
						if (isCompleteTask) {
							TaskLog.debug(logTag + " is complete or close task");
							activity.finish();
						} else {
							task.setSingleShow(activity.isSingleTask);
							task.setEnterType(activity.getEnterType());
							new TaskLauncher().launch(activity, task);
						}

					}
				} catch (NullPointerException e) {
					// A null task or branch from the lookup above throws here, and the activity is
					// then finished.
					e.printStackTrace();

					if(!activity.isFinishing()) {
						TaskLog.error(logTag + " NullPointerException, finish, taskId:"+taskId);
						activity.finish();
					}

				}
			}
		}
	}

	public void showTaskList(WebActivity activity, TaskWebView webView) {
		try {

			// Reloads the task list only for an activity that is neither single-task nor loaded
			// from the WebView.
			if (activity != null && !activity.isSingleTask
					&& !activity.isLoadByWebView) {
				
				TaskLog.debug(logTag + " show task list isSingleTask:"
						+ activity.isSingleTask + " isLoadByWebView:"
						+ activity.isLoadByWebView);

				TaskRepository rep = TaskRepository.getInstance();
				
				// With task data for the activity's adType, state is torn down and the list URL
				// loaded; without it, the activity finishes. A null webView throws and is handled
				// by the catch below, which also finishes.
				if(rep.hasTaskData(0, activity.adType ,true)) {

					TaskLog.debug(logTag + " start show task list");
					onActivityDestroy(activity);
					webView.loadUrl(TaskUtils.buildUrl(null, false));

				} else {

					if (!activity.isFinishing()) {
						TaskLog.error(logTag + " showTaskList don't has task, finish");
						activity.finish();
					}
				}

			}
		} catch (NullPointerException e) {
			e.printStackTrace();

			if(activity != null && !activity.isFinishing()) {
				TaskLog.error(logTag + " showTaskList NullPointerException, finish");
				activity.finish();
			}
			
		}
	}


	
	/**
	 * 检查任务校验
	 */
	
	public void checkTaskVerification(WebActivity activity) {

		// Settles the pending check task at most once. Apps that verify the task themselves are
		// left alone. Otherwise the task is completed when its experience time is reached, with a
		// rewards message for non-single-task activities; when it is not reached, the check thread
		// is interrupted.
		if (activity != null) {

			if (AppContext.prefs != null) {
				TaskBean checkTask = TaskFlags.getTaskCheckTask();
				if (checkTask == null) {
					TaskLog.debug("Task_WebActivityManagerCheck Height Version taskId is null");
				} else {

					// Cleared before evaluation, so a repeated call finds null and only logs
					// instead of completing the task twice.
					TaskFlags.setTaskCheckTask(null);
					TaskBranch suitableBranch = checkTask.getCurTaskBranch();

					String taskStatus = TaskStatusManager.getInstance().getTaskType(checkTask);

					if ("share".equals(taskStatus)) {
						// Share tasks use ShareTask.checkLimit as their experience time, set on
						// the branch before the time check below.
						suitableBranch.setExprienceTime(ShareTask.checkLimit);
					}

					boolean verificationByApp = suitableBranch.isVerificationByApp();

					//是否单独分配了任务校验任务
					if(verificationByApp){

						TaskLog.debug("Task_WebActivityManagerCheck Height verificationByApp:"+verificationByApp);

					}else{
						boolean isVerication = TaskUtils.isExperienceTimeReached(checkTask);

						if (isVerication) {

							TaskStatusManager.getInstance().completeTask(activity,
									checkTask);

							if (!activity.isSingleTask) {
								TaskShowMsg.showRewardsMsg(activity);
							}

						} else {
							TaskLog.debug(logTag + " 未到达体验时间，停止服务校验");
							try {
								// Unlike stopCheckThread, this interrupts whatever the thread's
								// state; a null thread throws and is caught here.
								TaskCheckService.checkThread.interrupt();
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
				}
			}
		}

	}

	void showMorePopup(final WebActivity activity,
			final ActionBar actionBar) {
		try {

			// The popup sits at the top right, 5 dp in from the right edge and just below the
			// status bar plus ActionBar. For example, a 24 px status bar and a 56 px ActionBar
			// give a top offset of 80 px.
			int top = TaskUtils.getStatusBarHeight(activity) + actionBar.getHeight();
			int leftRight = DeviceUtils.dpToPx(activity, 5);

			View decorView = activity.getWindow().getDecorView();
			View contentView = activity.getLayoutInflater().inflate(
					R.layout.easygame_task_actionbar_more_view, null);

			bindPopupItems(activity, contentView);

			PopupWindow popupWindow = createPopupWindow(activity, contentView);

			if (popupWindow != null) {
				popupWindow.showAtLocation(decorView, Gravity.RIGHT
						| Gravity.TOP, leftRight, top);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void bindPopupItems(final WebActivity activity, View contentView) {

		try {
			TextView pop_refresh = (TextView) contentView
					.findViewById(R.id.easygame_task_refresh);
			TextView pop_copy = (TextView) contentView
					.findViewById(R.id.easygame_task_copy);
			TextView pop_clean = (TextView) contentView
					.findViewById(R.id.easygame_task_default_clean);
			TextView pop_open_browser = (TextView) contentView
					.findViewById(R.id.easygame_task_default_browser);

			pop_refresh
					.setText(TaskConfig3.getRefreshText());
			pop_copy.setText(TaskConfig3.getCopyUrlText());
			pop_open_browser
					.setText(TaskConfig3.getOpenBrowserText());

			// A single WebClickListener, built with this manager and the activity, is set on all
			// four items.
			WebClickListener clickListener = new WebClickListener(this,
					activity);

			pop_refresh.setOnClickListener(clickListener);
			pop_copy.setOnClickListener(clickListener);
			pop_clean.setOnClickListener(clickListener);
			pop_open_browser.setOnClickListener(clickListener);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	void onPopupItemClick(final WebActivity activity, View v) {

		if (v != null) {

			// Dispatches a popup tap by view id: refresh reloads, copy copies the URL, and browser
			// opens the task stored by bindActionBar. Other ids do nothing here.
			if (v.getId() == R.id.easygame_task_refresh) {

				reloadPage(activity.getWebView());

			} else if (v.getId() == R.id.easygame_task_copy) {

				copyUrl(activity, activity.getWebView());

			} else if (v.getId() == R.id.easygame_task_default_browser) {

				openBrowser(activity, taskId);

			}
		}
	}

	private PopupWindow createPopupWindow(final WebActivity activity,
                                          View contentView) {

		// Focusable popup sized to its content; the empty BitmapDrawable gives it a transparent
		// background, which works with setOutsideTouchable so a touch outside closes it.
		PopupWindow popupWindow = new PopupWindow(contentView,
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);

		popupWindow.setOutsideTouchable(true);
		popupWindow.setAnimationStyle(android.R.style.Animation_Dialog);
		popupWindow.setBackgroundDrawable(new BitmapDrawable(activity
				.getResources(), (Bitmap) null));

		return popupWindow;

	}

	public ActionBar initActionBar(WebActivity activity) {

		ActionBar actionBar = null;
		try {

			// When the activity has no ActionBar, the next call throws, the exception is caught,
			// and null is returned.
			actionBar = activity.getActionBar();
			actionBar.setIcon(R.mipmap.easygame_task_white_back);
			// The custom bar view fills the ActionBar, and DISPLAY_SHOW_CUSTOM leaves only that
			// view shown.
			ActionBar.LayoutParams params = new ActionBar.LayoutParams(
					ActionBar.LayoutParams.MATCH_PARENT,
					ActionBar.LayoutParams.MATCH_PARENT,
					Gravity.CENTER);
			LayoutInflater inflater = (LayoutInflater) activity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View customActionBarView = inflater.inflate(
					R.layout.easygame_task_actionbar_view, null);
			actionBar.setCustomView(customActionBarView, params);
			View contentView = actionBar.getCustomView();
			actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);

			contentView.findViewById(R.id.easygame_task_actionbar_more);
			contentView.findViewById(R.id.easygame_task_actionbar_title);

		} catch (Exception e) {
			e.printStackTrace();
		}

		return actionBar;
	}

	public void bindActionBar(final WebActivity activity, ActionBar actionBar,
                              String tasId) {

		try {

			// Kept in the shared field for the popup's browser item; a later bindActionBar call
			// from any activity replaces it.
			taskId = tasId;

			// Should run after initActionBar, since it looks up the more and back buttons in the
			// custom view that call installed; a missing button just gets no listener.
			ImageView morePop = (ImageView) actionBar.getCustomView()
					.findViewById(R.id.easygame_task_actionbar_more);
			if (morePop != null) {
				morePop.setOnClickListener(new OverflowClickListener(this,
						activity, actionBar));
			}

			ImageView webBack = (ImageView) actionBar.getCustomView()
					.findViewById(R.id.easygame_task_actionbar_back);

			if (webBack != null) {
				webBack.setOnClickListener(new BackClickListener(this, activity));
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
