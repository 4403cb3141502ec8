/*
 * Hosts a full-screen web page for tasks and offers, choosing one of three modes from the
 * launching intent: a single-task dialog, a direct ad URL, or the task list. onCreate picks the
 * mode, initWebView builds the TaskWebView once with chrome and page clients from WebTaskManager,
 * and resetJsBridge registers the OfferModule bridge unless a URL load reported true. onResume
 * then drives verification, dialog and list display through WebTaskManager, using flags such as
 * isBack, initTaskId and isComeBack that persist across resumes. onDestroy may track a list close,
 * then releases the web view and layout references through cleanCache.
 */
package com.obvadex.commons.task.ui;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvadex.commons.R;
import com.obvadex.commons.task.jsmodule.OfferModule;
import com.obvadex.commons.task.service.TaskCheckService;
import com.obvadex.commons.task.ui.webview.TaskWebChromeClient;
import com.obvadex.commons.task.ui.webview.TaskWebView;

import app.task.AppContext;
import app.task.JsBridge;
import app.task.TaskFlags;
import app.task.TaskLog;
import app.task.TaskStatistics;
import app.task.WebTaskManager;

public class WebActivity extends Activity {

	/**
	 * Read from the "enterType" extra; exposed through getEnterType and passed to
	 * trackTaskListClose on destroy.
	 */
	private String enterType;

	private TaskWebView webView;
	private View loadingView;
	private ViewGroup videoLayout;
	private RelativeLayout nonVideoLayout;

	public TaskWebChromeClient webChromeClient;
	public ActionBar actionBar;

	public String taskId;
	public String webTaskType;
	public String adType;

	/**
	 * Keeps the "id" extra after the intent's copy is blanked; isStopCheck and onResume treat an
	 * empty value as no requested task.
	 */
	private String initTaskId;
	
	private boolean isShowListBack;
	public boolean isSingleTask;
	public boolean isComeBack;
	public boolean isShowDetailTask;
	
	public boolean isShowRuleDialog;
	public boolean isLoadByWebView=false;
	
	private final String TAG = "TaskWebActivity";
	/**
	 * Set by isStopCheck when a task has started, so the next resume is treated as a return from
	 * that task.
	 */
	private boolean isBack=false;

	@SuppressLint({ "NewApi", "SetJavaScriptEnabled" })
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The full-screen flag is applied before setContentView inflates the layout.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.easygame_activity_web);
		// This local only hides the theme's bar; the actionBar field stays null until initToolBar
		// sets it.
		ActionBar actionBar=getActionBar();
		if(actionBar!=null){
			actionBar.hide();
		}
		stableScreen();
		TaskLog.log("TaskWebActivity onCreate");
		Intent intent = getIntent();
		enterType = intent.getStringExtra("enterType");
		adType = intent.getStringExtra("adTypeKey");
		// The singleTask flag wins over an ad URL, which wins over the task list.
		if (showDialogTask(intent)) {
			TaskLog.log("TaskWebActivity showDialogTask");
		} else if (showWebView(intent)) {
			TaskLog.log("TaskWebActivity showWebView");
		} else {
			showTaskList(intent);
		}
	}
	
	/**
	 * Fixes the requested orientation to the one in effect at creation, so the page stays in that
	 * orientation; any other orientation value requests nothing.
	 */
	private void stableScreen(){
		try {
			int i=getResources().getConfiguration().orientation;
			if (i==Configuration.ORIENTATION_LANDSCAPE){   
	            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);   
	            TaskLog.log(TAG+" set is-----SCREEN_ORIENTATION_PORTRAIT");  
	        }
	        else if (i==Configuration.ORIENTATION_PORTRAIT){   
	            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);   
	            TaskLog.log(TAG+" set is SCREEN_ORIENTATION_PORTRAIT");  
	        }   
		} catch (Exception e) {
			e.printStackTrace();
		}  
	}
	
	private boolean showDialogTask(Intent intent) {
		// Any intent with singleTask set takes this mode, even with no id; a web view is built
		// only when showDetailTask is also set.
		if (intent.getBooleanExtra("singleTask", false)) {
			isSingleTask = true;
			taskId = intent.getStringExtra("id");
			initTaskId = intent.getStringExtra("id");
			if(!TextUtils.isEmpty(taskId)){
				AppContext.prefs.saveString("singleTask", taskId);
			}
			// Later reads of this intent's id get an empty string, while initTaskId keeps the
			// original.
			intent.putExtra("id", "");
			isShowDetailTask = intent.getBooleanExtra("showDetailTask", false);
			if (isShowDetailTask) {
				webView = initWebView(false);
				resetJsBridge(false);
			}

			return true;
		}
		return false;
	}

	private boolean showWebView(Intent intent) {
		String adUrl = intent.getStringExtra("adUrl");
		webTaskType = intent.getStringExtra("singleTaskType");
		// taskId and webTaskType are assigned even when adUrl is empty, so list mode also gets
		// taskId from here.
		taskId = intent.getStringExtra("id");
		if (!TextUtils.isEmpty(adUrl)) {
			isLoadByWebView=true;
			// Video layouts must exist before initWebView so the chrome client receives them; in
			// the other modes they stay null.
			initVideoView();
			// YouTube URLs get no toolbar, so actionBar stays null and initWebView skips the title
			// view.
			if(!adUrl.contains("youtube")){
				initToolBar();
			}
			webView = initWebView(true);
			// The bridge is reset only when WebTaskManager's loadUrl returns false.
			resetJsBridge(WebTaskManager.getInstance().loadUrl(adUrl, webView));
			return true;
		}
		return false;
	}

	private void showTaskList(Intent intent) {
		initTaskId = intent.getStringExtra("id");
		isShowListBack = true;
		intent.putExtra("id", "");
		TaskLog.log("TaskWebActivity showTaskList");
		webView = initWebView(false);
		resetJsBridge(false);
	}

	/**
	 * false clears every bridge registration and registers OfferModule under "OfferBridge"; true
	 * leaves the bridge untouched.
	 */
	private void resetJsBridge(boolean flag) {
		if (!flag) {
			JsBridge.getInstance().reset();
			JsBridge.getInstance().register("OfferBridge")
					.addModule(OfferModule.class);
		}
	}

	@SuppressLint("SetJavaScriptEnabled")
	@SuppressWarnings("deprecation")
	private TaskWebView initWebView(boolean isWebLoad) {
		// Built only once; later calls return the existing view unchanged.
		if (webView == null) {
			webView = (TaskWebView) findViewById(R.id.easygame_task_webView);
			TaskLog.log("TaskWebActivity init webView");
			WebViewClient webViewClient;
			if (isWebLoad) {
				ProgressBar progressBar = (ProgressBar) findViewById(R.id.easygame_task_progress);
				TextView titleTV = null;
				// A title view exists only when initToolBar has set the actionBar field.
				if(actionBar!=null){
					titleTV = (TextView) actionBar.getCustomView().findViewById(
							R.id.easygame_task_actionbar_title);
				}
				webChromeClient = WebTaskManager.getInstance().createChromeClient(
						this, progressBar, titleTV, webView, loadingView,
						videoLayout, nonVideoLayout);
				WebTaskManager.getInstance().bindLongClickListener(this, (WebView) webView);
				WebTaskManager.getInstance().bindToggleCallback(this,
						webChromeClient);
				webViewClient = WebTaskManager.getInstance().createWebViewClient(
						progressBar);
				webView.setWebViewClient(webViewClient);
			} else {
				webChromeClient = WebTaskManager.getInstance().createChromeClient(
						this, null, null, webView, loadingView, videoLayout,
						nonVideoLayout);
				webViewClient = WebTaskManager.getInstance().createWebViewClient(
						null);
				webView.setWebViewClient(webViewClient);
			}
			// configWebView's return replaces the field, and the chrome client is attached only
			// after configuration.
			webView = WebTaskManager.getInstance().configWebView(this, webView,
					adType, webTaskType);
			webView.setWebChromeClient(webChromeClient);
		}
		return webView;
	}

	@SuppressLint("NewApi")
	@Override
	protected void onResume() {
		super.onResume();
		boolean isWait = false;
		try {
			// isStopCheck also toggles isBack, so it runs once per resume and before the
			// thread-state check below reads isBack.
			boolean isStopCheck = isStopCheck();
			TaskLog.log(TAG+" onResume adType:" + adType + " initTaskId:"
					+ initTaskId + " stopCheck:" + isStopCheck
					+ " isSingleTask:" + isSingleTask);
			if (!isLoadByWebView) {
				TaskShowMsg.showRewardsMsg(this);
			}
			if (isStopCheck) {
				WebTaskManager.getInstance().onActivityDestroy(this);
			}
			WebTaskManager.getInstance().checkTaskVerification(this);
			// isWait is only logged: WAITING always counts, TIMED_WAITING only when isBack is
			// false after isStopCheck.
			if (TaskCheckService.checkThread != null) {
				Thread.State state = TaskCheckService.checkThread.getState();
				TaskLog.log(TAG+" state:"+state);
				if (Thread.State.WAITING.equals(state)) {
					isWait = true;
				} else if (Thread.State.TIMED_WAITING.equals(state) && !isBack) {
					isWait = true;
				}
			}
			// finish() does not return early, so the dialog and list calls below still run during
			// this resume.
			if (isSingleTask && TextUtils.isEmpty(initTaskId)) {
				TaskLog.log(TAG+" isSingleTask");
				finish();
			}
			// List mode without an id stores "taskList", so later isStopCheck calls see an id and
			// return true.
			if (isShowListBack && TextUtils.isEmpty(initTaskId)) {
				TaskLog.log(TAG+" reset initTaskId");
				initTaskId = "taskList";
			}
			TaskLog.log(TAG+" isWaiting:" + isWait);
			WebTaskManager.getInstance().showDialogTask(this, taskId);
			WebTaskManager.getInstance().showTaskList(this, webView);
			signSingleTaskBackState();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns false only on the first resume after a task was started; e.g. start flag true,
	 * isBack false, no id gives false and sets isBack, and the next resume resets isBack and
	 * returns true. A NullPointerException also yields true.
	 */
	private boolean isStopCheck() {
		 TaskLog.log(TAG+" is back :"+isBack);
		try {
			if(isBack){
				isBack=false;
				return true;
			}
			if (!TextUtils.isEmpty(initTaskId)) {
				return true;
			}
			boolean isStartTask = TaskFlags.getStartTaskFlag();
			TaskLog.log(TAG+" start action:" + isStartTask);
			if (!isStartTask) {
				return true;
			} else {
				isBack=true;
				return false;
			}
		} catch (NullPointerException nullPointerException) {
			nullPointerException.printStackTrace();
			return true;
		}
	}

	private void signSingleTaskBackState() {
		// Toggles isComeBack on each resume in single-task or URL mode: the first resume sets it,
		// the second clears it and drops webTaskType.
		if (isSingleTask||isLoadByWebView) {
			if (!isComeBack) {
				isComeBack = true;
			} else {
				isComeBack = false;
				webTaskType = null;
			}
		}
	}

	@Override
	public void onBackPressed() {
		try {
			// aBoolean is true when the chrome client consumed the back press to leave a
			// full-screen video; the page stays.
			boolean aBoolean = (webChromeClient != null)
					&& webChromeClient.onBackPressed();
			if (aBoolean) {
				return;
			}
			if(!isLoadByWebView){
				// Pages whose URL contains "offer" skip history and fall through to the
				// rule-dialog or default back handling.
				if (webView != null&& !webView.getUrl().contains("offer") && webView.canGoBack()) {
					webView.goBack();
				} else if (isShowRuleDialog && webView != null) {
					// Closes the rule dialog through the page's closeModule function instead of
					// leaving the activity.
					webView.loadUrl("javascript:closeModule()");
					isShowRuleDialog = false;
				} else {
					super.onBackPressed();
				}
			}else {
				WebTaskManager.getInstance().handleBack(this, webView);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Forwards every request result to WebTaskManager.
		WebTaskManager.getInstance().onActivityResult(requestCode, resultCode,
				data);
	}

	public String getEnterType() {
		return enterType;
	}

	public TaskWebView getWebView() {
		return webView;
	}

	public boolean isShowDetailTask() {
		return isShowDetailTask;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		TaskLog.log(TAG+" fantasy onDestroy");
		// A list close is tracked only when no task was started and the activity is not in
		// single-task mode.
		if (!TaskFlags.getStartTaskFlag() && !isSingleTask) {
			TaskStatistics.trackTaskListClose(enterType, adType);
		}
		cleanCache();
	}

	private void initVideoView() {
		try {
			videoLayout = (ViewGroup) findViewById(R.id.easygame_task_videoLayout);
			nonVideoLayout = (RelativeLayout) findViewById(R.id.easygame_task_nonVideoLayout);
			// Inflated without a parent; the chrome client receives it through initWebView.
			loadingView = getLayoutInflater().inflate(
					R.layout.easygame_view_loading_video, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void initToolBar() {
		try {
			// The first call builds the bar through WebTaskManager and binds it to taskId; later
			// calls only show it.
			if (actionBar == null) {
				actionBar = WebTaskManager.getInstance().initActionBar(this);
				actionBar.show();
				WebTaskManager.getInstance()
						.bindActionBar(this, actionBar, taskId);
			} else {
				actionBar.show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		 if(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
		 }
	}

	/**
	 * Public, resets the mode flags and task fields and releases views; called from onDestroy.
	 */
	public void cleanCache() {
		TaskLog.log(TAG+" onDestroy");
		isComeBack = false;
		isShowDetailTask = false;
		isLoadByWebView=false;
		if (!TextUtils.isEmpty(webTaskType)) {
			webTaskType = null;
		}
		if (isShowRuleDialog) {
			isShowRuleDialog = false;
		}
		if (!TextUtils.isEmpty(taskId)) {
			taskId = null;
		}
		if (AppContext.prefs != null) {
		}
		if (webView != null) {
			// Both clients are detached before destroy so the destroyed view no longer holds them
			// or this activity.
			webView.setWebChromeClient(null);
			webView.setWebViewClient(null);
			webView.clearCache(true);
			webView.destroy();
			webView = null;
		}
		if (loadingView != null) {
			loadingView = null;
		}
		if (videoLayout != null) {
			videoLayout = null;
		}
		if (nonVideoLayout != null) {
			nonVideoLayout = null;
		}
		if (webChromeClient != null) {
			webChromeClient = null;
		}
		if (actionBar != null) {
			actionBar = null;
		}
	}
}
