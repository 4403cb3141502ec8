/*
 * Routes task actions from a WebActivity. openTask looks the id up among the current tasks and
 * then does one of three things: it loads a detail page, loads the task page for in-app
 * verification, or hands the task to a TaskLauncher. showDetailPage stores the task id in
 * pendingTaskId, and getPendingTaskJson reads it back later, so the detail page has to be loaded
 * before its JSON is requested. The other methods show the banner rule dialog, parse task
 * messages, queue a home interstitial task and set the execute flag while the reward flag is on.
 */
package app.task;

import android.app.Activity;
import android.text.TextUtils;

import com.obvadex.commons.task.ui.WebActivity;
import com.obvadex.commons.task.ui.webview.TaskWebView;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class OfferModuleManager {

	/**
	 * Created on the first getInstance call and then reused.
	 */
	private static OfferModuleManager instance;

	private OfferModuleManager() {

	}

	public static OfferModuleManager getInstance() {
		if (null == instance) {
			instance = new OfferModuleManager();
		}
		return instance;
	}


	private String TAG = "Task_OfferModuleManager";

	/**
	 * Id of the task whose detail page was loaded most recently. It is written by showDetailPage,
	 * read by getPendingTaskJson and not cleared after reading.
	 */
	private String pendingTaskId;//等待显示的任务

	/**
	 * 获取任务弹框数据
	 * @param activity
	 * @return
	 */
	public JSONObject getAdTaskJson(WebActivity activity) {
		// TaskFlags uses the current tasks when there are any, otherwise the task pool.
		return TaskFlags.getAdTaskJson(activity);
	}

	/**
	 * 任务按钮事件，打开任务详情、验证弹框或任务落地页
	 * @param activity
	 * @param taskId
	 */
	public void openTask(WebActivity activity, String taskId) {

		// This list is already filtered to each task's valid time window, so a task outside that
		// window cannot be opened here.
		List<TaskBean> currentTasks = TaskFlags.getCurrentTasks();

		TaskBean openTask = TaskRepository.getInstance().findTaskInList(currentTasks,taskId);

		// An unknown id, or a task without a branch, returns without doing anything.
		if (openTask == null || openTask.getNowTaskBranch() == null) {
			return;
		}


		TaskBranch curTaskBranch = openTask.getCurTaskBranch();

		// The order is detail page, then verification page, then launch. Each page step returns
		// only if it actually loaded a page, so a missing web view falls through to the next step.
		if (curTaskBranch.isShowDetail()) {

			if (showDetailPage(activity, openTask, curTaskBranch)) {
				TaskLog.info(TAG + " show task detail");
				return;
			}
		}

		if (curTaskBranch.isShowRule()) {

			boolean flag = showVerificationPage(activity, openTask, curTaskBranch);
			if (flag) {
				TaskLog.info(TAG + " isVerificationByApp");
				return;
			}
		}

		enterTask(activity, openTask);

	}

	/**
	 * 显示任务详情页
	 * @param activity
	 * @param openTask
	 */
	private boolean showDetailPage(WebActivity activity, TaskBean openTask, TaskBranch nowTaskBranch) {

		boolean flag = false;

		TaskWebView webView = activity.getWebView();

		if (webView != null) {
			// Saved before loading so the page can fetch this task's JSON through
			// getPendingTaskJson.
			pendingTaskId = openTask.getId();

			// Builds the branch's detail template with true. The plain task page elsewhere uses
			// (null, false).
			String url = TaskUtils.buildUrl(nowTaskBranch.getDetail_templet(), true);

			webView.loadUrl(url);

			flag = true;
		}

		// False when the activity has no web view, which lets openTask move on.
		return flag;
	}


	/**
	 * 显示验证弹框
	 * @param activity
	 * @param task
	 */
	private boolean showVerificationPage(WebActivity activity, TaskBean task, TaskBranch nowTaskBranch) {
		boolean flag = false;
		try {
			// Only qualifies when the branch requires in-app verification and the target id equals
			// this app's package name; in every other case the result is false.
			boolean isVerificationByApp = nowTaskBranch.isVerificationByApp();

			if (!isVerificationByApp) {
				return flag;
			}

			String targetId = task.getTaskContentBean().getTarget_id();

			String currentPkgName = AppContext.context.getPackageName();

			if (!TextUtils.isEmpty(targetId) && targetId.equals(currentPkgName)) {
				TaskBean.TaskState taskState = task.getTaskState();
				// Marks the task running and writes it back into the current-task list, but only
				// when its state actually changes.
				if (!TaskBean.TaskState.RUNNING.equals(taskState)) {
					task.setTaskState(TaskBean.TaskState.RUNNING);
					TaskFlags.updateTaskState(task);
				}

				TaskWebView webView = activity.getWebView();

				if (webView != null) {
					flag = true;
					String url = TaskUtils.buildUrl(null, false);
					webView.loadUrl(url);
				}
			}
		}catch(NullPointerException e){
			e.printStackTrace();
		}
		return flag;
	}

	/**
	 * 进入任务
	 * @param activity
	 * @param task
	 */
	private void enterTask(WebActivity activity, TaskBean task) {
		try {
			// The activity's enter type and single-show flag are copied onto the task before
			// launch. addCompleteTask later skips tasks marked single-show.
			task.setEnterType(activity.getEnterType());
			task.setSingleShow(activity.isSingleTask);
			TaskLauncher launcher = new TaskLauncher();
			launcher.launch(activity, task);
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * 根据传入id开始任务
	 * @param activity
	 * @param taskId
	 */
	public void enterTaskById(WebActivity activity, String taskId) {
		List<TaskBean> currentTasks = TaskFlags.getCurrentTasks();

		// Same lookup as openTask, but it launches directly without the detail or verification
		// pages, and exceptions from launch are not caught here.
		TaskBean openTask = TaskRepository.getInstance().findTaskInList(currentTasks,taskId);
		if (openTask == null || openTask.getNowTaskBranch() == null) {
			return;
		}

		openTask.setEnterType(activity.getEnterType());
		openTask.setSingleShow(activity.isSingleTask);
		TaskLauncher launcher = new TaskLauncher();
		launcher.launch(activity, openTask);
	}

	/**
	 * 获取等待显示任务JSON
	 * @param webActivity
	 * @return
	 */
	public JSONObject getPendingTaskJson(WebActivity webActivity){
		JSONObject jsonObject = null;
		try{
			// If the lookup gives no task, the resulting NullPointerException is caught and null
			// is returned.
			TaskBean taskBean = TaskRepository.getInstance().getTaskById(pendingTaskId);

			// The detail page view is tracked only when the task has a non-empty id.
			if(!TextUtils.isEmpty(taskBean.getId())) {
				TaskStatistics.trackDetailPage(webActivity, taskBean);
			}

			jsonObject = taskBean.getTaskJson();
		}catch(Exception e){
			e.printStackTrace();
		}
		return jsonObject;
	}


	/**
	 * 关闭任务页，详情页直接结束，否则重新加载任务页
	 * @param webActivity
	 */
	public void closeTaskPage(WebActivity webActivity) {
		// An activity showing a detail page is finished; any other activity reloads its task page
		// in place.
		if (webActivity != null) {
			boolean isShowDetailPage = webActivity.isShowDetailTask();
			if (isShowDetailPage) {
				webActivity.finish();
			} else {
				TaskWebView webView = webActivity.getWebView();
				if (webView != null) {
					String url = TaskUtils.buildUrl(null, false);
					webView.loadUrl(url);
				}
			}
		}
	}

	/**
	 * 显示banner任务规则弹框
	 */
	public boolean showBannerRule(Activity activity,TaskBean task){
		boolean flag = false;

		String enterType = task.getEnterType();

		// Only enter type "103" is handled; any other value returns false with no changes.
		if(!"103".equals(enterType)){
			return flag;
		}

		TaskBranch curTaskBranch = task.getCurTaskBranch();
		boolean showRule = task.isShowBannerRule();
		// The banner rule flag is cleared and saved before the dialog opens, so the rule shows
		// once per task.
		if(curTaskBranch.isShowRule() && showRule){
			task.setShowBannerRule(false);
			TaskFlags.updateTaskState(task);
			// The enter type is re-coded to the sdk_banner code and the task is stored as the
			// interstitial task before the dialog is shown.
			task.setEnterType(TaskStatistics.toEnterTypeCode("sdk_banner"));
			TaskFlags.setInterTask(task);
			TaskLog.info(TAG + "show banner rule:" + task.getId());

			TaskStatusManager.getInstance().showTaskDialog(activity,task,null,"dialogRule",2);
			flag = true;
		}
		return flag;
	}


	/**
	 * 解析任务消息
	 * @param msg
	 * @return
	 */
	public TaskBean parseTaskMessage(String msg) {

		TaskBean taskBean = null;
		try {

			TaskLog.info(TAG + " msg:" + msg);
			// Missing keys are read as empty strings by optString. Only JSONException is caught,
			// so malformed text returns null.
			JSONObject jsonObject = new JSONObject(msg);
			String taskId = jsonObject.optString(TaskConfig4.taskIdKey);
			String enterType = jsonObject.optString("enterType");

			taskBean = TaskRepository.getInstance().getTaskById(taskId);
			taskBean.setEnterType(enterType);

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return taskBean;
	}

	/**
	 * 处理首页插屏
	 * @param taskBean
	 */
	public void handleHomeInterstitial(TaskBean taskBean){
		try{

			String interstitialPage = taskBean.getInterstitialPage();

			// Only a task marked "home" is handled. The mark is cleared so it is not handled
			// twice, the task is saved as the interstitial task, and TaskRefreshRunnable closes
			// the dialog 8000 ms later.
			if ("home".equals(interstitialPage)) {
				taskBean.setInterstitialPage(null);
				TaskFlags.setInterTask(taskBean);
				ActivityHolder.handler.postDelayed(new TaskRefreshRunnable(this), 8000L);
			}
		}catch(NullPointerException e){
			e.printStackTrace();
		}
	}
	/**
	 * Returns the task's JSON as text, or null for a null task or a task with no JSON.
	 */
	public String taskToJsonString(TaskBean task) {
		String jsonString = null;
		try {
			if (task != null) {
				JSONObject jsonObject = task.getTaskJson();
				if (jsonObject != null) {
					jsonString = jsonObject.toString();
				}
			}
		}catch(NullPointerException e){
			e.printStackTrace();
		}
		return jsonString;
	}

	/**
	 * 处理激励视频状态
	 * @param task
	 */
	public void handleInterstitialState(TaskBean task){
		try {
			String enterType = task.getEnterType();

			// Only the reward flag decides the result; enterType is read just for the log. The
			// execute flag is set to true here and never cleared by this method.
			boolean interstitialState = TaskFlags.getRewardFlag();

			TaskLog.info(TAG + " enterType:" + enterType + " interstitialState:" + interstitialState);

			if (interstitialState) {
				TaskFlags.setExecuteFlag(true);
			}
		}catch(NullPointerException e){
			e.printStackTrace();
		}
	}

}
