/*
 * Static store of task lists and flags in AppContext.prefs, plus the startup pipeline that
 * rebuilds the task pool. initTaskData loads server tasks, reactivates them and merges them with
 * the saved pool, saves the result, then filters it and downloads branch templates.
 * restoreLastAppData runs that pipeline only when the saved last-app data needs no template
 * update. The prefs accessors catch NullPointerException, and some catch any Exception, so a
 * missing prefs gives false, 0 or null instead of an exception.
 */
package app.task;

import android.app.Activity;
import android.text.TextUtils;

import com.obvadex.commons.task.ui.WebActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 保存任务逻辑中用到 标志位
 */
public class TaskFlags {

	private static String TAG = "TaskPool";

	/**
	 * 上次app关闭后的模板等数据
	 */

	public static void restoreLastAppData(){
		try {
			String lastAppJson = AppContext.prefs.getString("last_app_data");
			// Nothing happens when no last-app data is saved. When checkTemplateUpdate returns
			// true, initTaskData is not called here.
			if(!TextUtils.isEmpty(lastAppJson)){
				JSONObject lastAppData = new JSONObject(lastAppJson);
				if(!TaskTemplateManager.getInstance().checkTemplateUpdate(lastAppData)){
					initTaskData();
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}


	/**
	 * 初始化任务数据
	 */
	public static void initTaskData(){

		try {
			TaskLog.info(TAG + " init task data");
			//从接口获取新任务
			List<TaskBean> newTasks = TaskStatusManager.getInstance().loadTasks();

			if (newTasks != null) {
				TaskLog.info(TAG + " get new task form server, total " + newTasks.size());
			}

			/*
			 	本地数据池
			 */
			List<TaskBean> orginTaskPool = TaskFlags.getTaskPool();
			if (orginTaskPool != null) {
				TaskLog.info(TAG + " total task pool size: " + orginTaskPool.size());
			}

			// The pool is read again afterwards, so reLiveTasks sees anything this step saved.
			TaskRepository.getInstance().updateTotalPoolIfNeeded(orginTaskPool);

			List<TaskBean> totalTaskPool = getTaskPool();

			//所有任务重新激活
			List<TaskBean> reLivedTaskPool = TaskRepository.getInstance().reLiveTasks(totalTaskPool);

			//合并任务池
			List<TaskBean> updatedTaskPool = TaskRepository.getInstance().mergeTaskPool(newTasks, reLivedTaskPool);

			//保存完整数据源
			TaskLog.info(TAG + " initTaskData save total task pool");
			// The merged pool is saved before any filtering, so the filters below work on what was
			// already stored.
			TaskFlags.saveTaskPool(updatedTaskPool);
			/*
			 *  任务条件过滤
			 */
			List<TaskBean> filterTasks = TaskFilter.getInstance().filterTasks(updatedTaskPool);
			/*
			 		过滤生效时间
			 */
			List<TaskBean> filtered = TaskFilter.getInstance().filterCurrentTasks(filterTasks);

			// currentTaskList is only logged; this method does not save it.
			List<TaskBean> currentTaskList = TaskTemplateManager.getInstance().downBranchTemplates(filtered);

			if (currentTaskList != null) {
				TaskLog.info(TAG + " filter after , cache size: " + currentTaskList.size());
			}
			// Preloading runs last, with ActivityHolder.activity, after templates for the filtered
			// tasks are requested.
			TaskPreloadManager.getInstance().preload(ActivityHolder.activity);


		}catch(Exception e){
			// A failure stops the pipeline where it happens. Steps already done, such as saving
			// the pool, stay in effect.
			e.printStackTrace();
		}

	}

	/**
	 * 获取任务弹框内容
	 * @param webActivity
	 * @return
	 */
	public static JSONObject getAdTaskJson(WebActivity webActivity){
		JSONObject taskJsonObj = null;

		try{
			String adType = webActivity.adType;
			List<TaskBean> currentTaskList = getCurrentTasks();
			// getCurrentTasks has already removed tasks outside their time window. When none
			// remain, the pool path gets the null or empty list.
			if (currentTaskList != null && currentTaskList.size() > 0) {
				taskJsonObj = TaskRepository.getInstance().showCurrentTask(webActivity,currentTaskList,adType);
			} else {
				taskJsonObj = TaskRepository.getInstance().showTaskPoolTask(webActivity,currentTaskList, adType);
			}
		}catch(Exception e){
			e.printStackTrace();
		}

		return taskJsonObj;
	}

	/**
	 * 获取指定页面的任务数据
	 * @param context
	 * @param enterType
	 * @return
	 */
	public static JSONObject getTaskJsonForPage(Activity context,String enterType) {
		// Same choice as getAdTaskJson, but driven by enterType and without exception handling.
		JSONObject taskJsonObj;
		List<TaskBean> currentTaskList = getCurrentTasks();
		if (currentTaskList != null && currentTaskList.size() > 0) {
			taskJsonObj = TaskRepository.getInstance().showCurrentTask(context,currentTaskList,enterType);
		} else {
			taskJsonObj = TaskRepository.getInstance().showTaskPoolTask(context,currentTaskList, enterType);
		}
		return taskJsonObj;
	}

	/**
	 * 查找当前任务
	 * @return
	 */
	public static TaskBean findCurrentTask(String targetId,String playType){
		List<TaskBean> currentTasks = getCurrentTasks();
		TaskBean task = null;
		// Uses the same split as the JSON getters: the current tasks when there are some
		// (fetchDialogTask), else a list newly filled from the pool (showDialogTask).
		if (currentTasks != null && currentTasks.size() > 0) {
			task = TaskRepository.getInstance().fetchDialogTask(currentTasks,targetId,playType);
		}else{
			task = TaskRepository.getInstance().showDialogTask(currentTasks,targetId,playType);
		}

		return task;
	}

	/**
	 * 更新任务池
	 */
	public static void updateTotalTaskPool(List<TaskBean> totalTaskPool){

		// Null or empty lists are ignored, so this method cannot clear the pool.
		if(totalTaskPool == null || totalTaskPool.size() <= 0){
			return;
		}

		TaskLog.info(TAG + " updateTotalTaskPool:" + totalTaskPool.size());
		TaskRepository.getInstance().updateTaskPool(totalTaskPool);

	}

	/**
	 * 本地任务池
	 */
	public static void saveTaskPool(List<TaskBean> totalTaskPool){
		try {
			// A null or empty list is not written, so the previous pool stays in place.
			if (totalTaskPool != null && totalTaskPool.size() > 0) {
				AppContext.prefs.putObject(TaskConfig4.taskTotalPoolKey, totalTaskPool);
			}
		}catch(NullPointerException e){
			e.printStackTrace();
		}
	}

	public static List<TaskBean> getTaskPool(){
		List<TaskBean> ret = null;
		try {
			// Unchecked cast of whatever is stored under the pool key; null if prefs is null.
			ret = (List<TaskBean>) AppContext.prefs.getObject(TaskConfig4.taskTotalPoolKey);;
		}catch(NullPointerException e){
			e.printStackTrace();
		}
		return ret;
	}


	/**
	 * 保存当前任务列表
	 * @param currentTasks
	 */
	public static void saveCurrentTasks(List<TaskBean> currentTasks){
		try {
			// Empty lists are skipped, so the saved current tasks cannot be cleared through this
			// method.
			if (currentTasks != null && currentTasks.size() > 0) {
				TaskLog.info(TAG + " save current task size:" + currentTasks.size());
				AppContext.prefs.putObject("currentTask", currentTasks);
			}
		}catch(NullPointerException e){
			e.printStackTrace();
		}
	}

	/**
	 * 获取缓存的当前任务
	 * @return
	 */
	public static List<TaskBean> getCurrentTasks(){
		List<TaskBean> ret = null;
		try {
			ret = (List<TaskBean>) AppContext.prefs.getObject("currentTask");
			//当前有效的任务（时间范围）
			ret = TaskFilter.getInstance().filterCurrentTasks(ret);
		}catch(NullPointerException e){
			e.printStackTrace();
		}
		return ret;
	}


	/**
	 * 更新任务状态
	 * @param task
	 */
	public static void updateTaskState(TaskBean task){
		// task must not be null, because its id is read for the log before the stored copy is
		// replaced.
		TaskLog.info(TAG + " update  task state:" + task.getId() + " state："+ task.getTaskState());
		TaskRepository.getInstance().replaceTaskInList(task, "currentTask");
	}

	/**
	 *  已完成的任务
	 * @return
	 */
	public static List<TaskBean> getCompleteTasks(){
		List<TaskBean> ret = null;
		try {
			ret = (List<TaskBean>) AppContext.prefs.getObject("completeTask");
		}catch(NullPointerException e){
			e.printStackTrace();
		}
		return ret;
	}


	/**
	 * 移除已完成的任务
	 * @param targetId
	 */
	public static void removeCompleteTask(String targetId){
		try{
			if(TextUtils.isEmpty(targetId)){
				return;
			}

			List<TaskBean> completeTasks = getCompleteTasks();
			if (completeTasks != null && completeTasks.size() > 0) {
				for(TaskBean task:completeTasks){
					String compleateTaskId = task.getId();
					if(targetId.equals(compleateTaskId)){
						// Only the first matching id is removed, and the loop breaks so it does
						// not keep iterating over a list that just changed.
						completeTasks.remove(task);
						break;
					}
				}
				// Saved even when no id matched.
				AppContext.prefs.putObject("completeTask", completeTasks);
			}
		}catch(NullPointerException e){
			e.printStackTrace();
		}
	}

	/**
	 * 记录已完成的任务
	 */
	public static void addCompleteTask(TaskBean task) {
		try {
			if(task != null){

				TaskLog.info(TAG + " complete task , taskId :" + task.getId() + " enterType:" + task.getEnterType());

				boolean isSingleShow = task.isSingleShow();
				// Single-show tasks and runs with TaskConfig4.remindDialogOpen off are never recorded as
				// complete.
				if(isSingleShow){
					return;
				}

				boolean verify = TaskConfig4.remindDialogOpen;
				if(!verify){
					return;
				}

				String taskId = task.getId();

				List<TaskBean> completeTasks = getCompleteTasks();

				if (completeTasks != null && completeTasks.size() > 0) {

					//所有complete task,id列表
					List<String> totalCompleteTaskIdList = TaskRepository.getInstance().collectTaskIds(
							completeTasks);

					//添加记录
					if(totalCompleteTaskIdList != null && totalCompleteTaskIdList.size() > 0){
						// A task whose id is already recorded is not added again. If
						// collectTaskIds gives no ids, nothing is added.
						if (!(totalCompleteTaskIdList.contains(taskId))) {
							completeTasks.add(task);
							AppContext.prefs.putObject("completeTask", completeTasks);
						}
					}

				}else{

					// With no earlier record, a new list is started with this task.
					completeTasks =  new ArrayList<>();
					completeTasks.add(task);

					AppContext.prefs.putObject("completeTask", completeTasks);
				}
			}

		}catch(Exception e){
			e.printStackTrace();
		}

	}

	/**
	 * 获取过滤后的任务
	 * getActiveTasks-->filterByPlace-->filterTasks-->filterCurrentTasks-->filterDuplicates
	 * @return
	 */
	public static List<TaskBean> getFilteredTasks(){
		// Starts empty, so a failure in the filters returns an empty list. A failure in the dedup
		// step returns the date-filtered list.
		List<TaskBean> resultTaskList = new ArrayList<TaskBean>();
		try{

			List<TaskBean> totalTaskPool = TaskRepository.getInstance().getActiveTasks();
			//根据地域过滤
			List<TaskBean> filterPlaceTaskPool =  TaskFilter.getInstance().filterByPlace(totalTaskPool);
			//任务条件过滤
			List<TaskBean> filterTaskPool = TaskFilter.getInstance().filterTasks(filterPlaceTaskPool);
			//当前有效的任务（时间范围）
			List<TaskBean> filterDateTasks = TaskFilter.getInstance().filterCurrentTasks(filterTaskPool);

			resultTaskList = filterDateTasks;

			/*
			 *  去掉id重复的任务
			 */
			if(resultTaskList != null && resultTaskList.size() > 0){
				resultTaskList = TaskUtils.filterDuplicates(resultTaskList);
			}

		}catch(Exception e){
			e.printStackTrace();
		}
		return resultTaskList;
	}

	/**
	 * 获取缓存的当前任务列表（未过滤）
	 * @return
	 */
	public static List<TaskBean> getRawCurrentTasks(){
		List<TaskBean> ret = null;
		try {
			ret = (List<TaskBean>) AppContext.prefs.getObject("currentTask");
		}catch(NullPointerException e){
			e.printStackTrace();
		}
		return ret;
	}

	/**
	 * 获取任务标识符
	 * @return
	 */
	public static boolean getStartTaskFlag() {
		boolean ret = false;
		try {
			// False when the flag has never been set.
			ret = AppContext.prefs.getBoolean("startTaskFlag", false);
		}catch(NullPointerException e){
			e.printStackTrace();
		}
		return ret;
	}

	/**
	 * 更新开始任务标识符
	 */
	public static void setStartTaskFlag(boolean flag) {
		try {
			TaskLog.info(TAG + " updateStartTaskFlag:" + flag);
			AppContext.prefs.putBoolean("startTaskFlag", flag);
		}catch(NullPointerException e){
			e.printStackTrace();
		}
	}

	/**
	 * Whether a task has been started (TaskLauncher); the single-task page reads and clears it.
	 */
	public static boolean isSingleTaskStarted() {
		boolean ret = false;
		try {
			ret = AppContext.prefs.getBoolean("singleTaskStarted", false);
		}catch(NullPointerException e){
			e.printStackTrace();
		}
		return ret;
	}

	/**
	 * Marks a task as started, or clears the mark.
	 */
	public static void setSingleTaskStarted(boolean flag) {
		try {
			TaskLog.info(TAG + " updateSingleTaskStarted:" + flag);
			AppContext.prefs.putBoolean("singleTaskStarted", flag);
		}catch(NullPointerException e){
			e.printStackTrace();
		}
	}

	/**
	 * 信息流中断
	 * @param value
	 */
	public static void setInterstitialFlag(boolean value) {
		try {
			// Stored under TaskConfig4.nativeTaskShowingKey; the reward flag uses
			// interstitialTaskShowingKey.
			AppContext.prefs.putBoolean(TaskConfig4.nativeTaskShowingKey, value);
		}catch(NullPointerException e){
			e.printStackTrace();
		}
	}

	/**
	 * 获取信息流中断标志位
	 * @return
	 */
	public static boolean getInterstitialFlag(){
		boolean ret = false;
		try {
			ret = AppContext.prefs.getBoolean(TaskConfig4.nativeTaskShowingKey);
		}catch(NullPointerException e){
			e.printStackTrace();
		}
		return ret;
	}

	/**
	 * 激励视频播放标志位
	 * @param value
	 */
	public static void setRewardFlag(boolean value) {
		try {
			AppContext.prefs.putBoolean(TaskConfig4.interstitialTaskShowingKey, value);
		}catch(NullPointerException e){
			e.printStackTrace();
		}
	}

	/**
	 * 获取激励视频播放标志位
	 * @return
	 */
	public static boolean getRewardFlag(){
		boolean ret = false;
		try {
			// OfferModuleManager.handleInterstitialState reads this to decide whether to set the
			// execute flag.
			ret = AppContext.prefs.getBoolean(TaskConfig4.interstitialTaskShowingKey);
		}catch(NullPointerException e){
			e.printStackTrace();
		}
		return ret;
	}

	/**
	 *  设置firstShowTask标志
	 */
	public static void setFirstShowTask(boolean value) {
		try {
			AppContext.prefs.putBoolean("firstShowTask", value);
		}catch(NullPointerException e){
			e.printStackTrace();
		}
	}

	/**
	 * 获取firstShowTask
	 * @return
	 */
	public static boolean getFirstShowTask(){
		boolean firstShowTask = false;
		try {
			firstShowTask = AppContext.prefs.getBoolean("firstShowTask");
		}catch(NullPointerException e){
			e.printStackTrace();
		}
		return firstShowTask;
	}


	/**
	 * 设置bannerFirstShowTask标志
	 */
	public static void setBannerFirstShowTask(boolean isSingle) {
		try {
			AppContext.prefs.putBoolean("bannerFirstShowTask", isSingle);
		}catch(NullPointerException e){
			e.printStackTrace();
		}
	}

	public static boolean getBannerFirstShowTask(){
		boolean ret = false;
		try {
			ret = AppContext.prefs.getBoolean("bannerFirstShowTask");
		}catch(NullPointerException e){
			e.printStackTrace();
		}
		return ret;
	}

	public static void setBannerLastShowTask(TaskBean lastBannerTask) {
		try {
			AppContext.prefs.putObject("bannerLastShowTask", lastBannerTask);
		}catch(NullPointerException e){
			e.printStackTrace();
		}
	}

	public static TaskBean getBannerLastShowTask(){
		TaskBean ret = null;
		try {
			ret = (TaskBean)AppContext.prefs.getObject("bannerLastShowTask");
		}catch(NullPointerException e){
			e.printStackTrace();
		}
		return ret;
	}

	/**
	 *  是否执行任务，执行为true，未执行为false
	 * @param flag
	 */
	public static void setExecuteFlag(boolean flag) {
		try {
			TaskLog.info(TAG + " updateExecuteTaskFlag :" + flag);
			// handleInterstitialState sets this to true while the reward flag is on.
			AppContext.prefs.putBoolean("executeFlag", flag);
		}catch(NullPointerException e){
			e.printStackTrace();
		}
	}

	/**
	 * 是否执行过任务
	 * @return
	 */
	public static boolean getExecuteFlag() {
		boolean ret = false;
		try {
			// Checks prefs for null first, so a missing prefs returns false without printing a
			// stack trace.
			if(AppContext.prefs != null){
				ret = AppContext.prefs.getBoolean("executeFlag");
			}
		}catch(NullPointerException e){
			e.printStackTrace();
		}
		return ret;
	}


	/**
	 * 保存待检查的任务
	 * @param taskCheckId
	 */
	public static void setTaskCheckTask(TaskBean taskCheckId) {
		try {
			// Stores the whole TaskBean under "taskCheckIdKey".
			AppContext.prefs.putObject("taskCheckIdKey", taskCheckId);
		}catch(NullPointerException e){
			e.printStackTrace();
		}
	}

	public static TaskBean getTaskCheckTask() {
		TaskBean ret = null;
		try {
			ret = (TaskBean)AppContext.prefs.getObject("taskCheckIdKey");
		}catch(NullPointerException e){
			e.printStackTrace();
		}
		return ret;
	}


	/**
	 * 信息流中断任务
	 * @return
	 */
	public static TaskBean getNativeTask(){
		TaskBean ret = null;
		try {
			ret = (TaskBean) AppContext.prefs.getObject("nativeTask");
		}catch(NullPointerException e){
			e.printStackTrace();
		}
		return ret;
	}

	/**
	 * 保存信息流任务
	 * @param nativeTask
	 */
	public static void setNativeTask(TaskBean nativeTask){
		try {
			AppContext.prefs.putObject("nativeTask", nativeTask);
		}catch(NullPointerException e){
			e.printStackTrace();
		}
	}

	/**
	 * 获取缓存的插屏任务
	 * @return
	 */
	public static TaskBean getInterTask(){
		TaskBean ret = null;
		try {
			ret = (TaskBean) AppContext.prefs.getObject("interTask");
		}catch(NullPointerException e){
			e.printStackTrace();
		}
		return ret;
	}

	/**
	 * 保存插屏任务
	 * @param interTask
	 */
	public static void setInterTask(TaskBean interTask) {
		try {
			// Written by showBannerRule and handleHomeInterstitial.
			AppContext.prefs.putObject("interTask", interTask);
		}catch(NullPointerException e){
			e.printStackTrace();
		}
	}

	/**
	 * 获取缓存的banner任务
	 * @return
	 */
	public static TaskBean getBannerTask(){
		TaskBean ret = null;
		try {
			ret = (TaskBean) AppContext.prefs.getObject("bannerTask");
		}catch(NullPointerException e){
			e.printStackTrace();
		}
		return ret;
	}

	/**
	 * 缓存banner任务
	 * @param bannerTask
	 */
	public static void setBannerTask(TaskBean bannerTask){
		try {
			AppContext.prefs.putObject("bannerTask", bannerTask);
		}catch(NullPointerException e){
			e.printStackTrace();
		}
	}

	/**
	 * 更新当前的日期
	 */
	public static void saveCurrentDate(){
		try{
			TaskLog.info(TAG + " ");
			// Stores today's date, the value TaskRepository compares with TaskUtils.getDateTime.
			long newTime = TaskUtils.getDateTime(TaskConfig4.TimeUnitType.DATE);
			TaskLog.info(TAG + " save current date");
			AppContext.prefs.putLong("currentDate", newTime);
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * 返回当前日期的毫秒数
	 * @return
	 */
	public static long getCurrentDate(){
		long ret = 0;
		try{
			// Returns 0 if the read fails.
			ret = AppContext.prefs.getLong("currentDate");
		}catch(Exception e){
			e.printStackTrace();
		}
		return ret;
	}




	/**
	 * 缓存屏幕状态
	 * @param value
	 */
	public static void saveScreenState(String value){
		try{

			// A new map is built on each call, so the whole stored state is replaced. An empty
			// value saves an empty map; otherwise the saved shape is {"list": {value: ids}}.
			Map<String,Map<String,String[]>> screenState = new HashMap<String,Map<String,String[]>>();
			Map<String,String[]> listState = new HashMap<String,String[]>();

			if(!TextUtils.isEmpty(value)){
				//屏幕标识,任务id列表
				String[] ids = TaskPreloadManager.getInstance().parseTaskIds(value);

				listState.put(value, ids);

				screenState.put("list", listState);
			}

			AppContext.prefs.putObject("screenState", screenState);

		}catch(Exception e){
			e.printStackTrace();
		}
	}
	/**
	 * 获取缓存的屏幕状态
	 */
	public static Map<String,Map<String,String[]>> getScreenState(){
		Map<String,Map<String,String[]>> screenState = null;
		try{
			screenState = (Map<String,Map<String,String[]>>) AppContext.prefs.getObject("screenState");
		}catch(Exception e){
			e.printStackTrace();
		}
		return screenState;
	}



	/**
	 * 预加载任务
	 * @return
	 */
	public static TaskBean loadPreloadTask(String screenId){

		TaskBean preloadTask = null;
		try{

			Map<String,TaskBean> preTaskMap = (Map<String,TaskBean>) AppContext.prefs.getObject("preLoadTask");

			if(preTaskMap != null){

				preloadTask = preTaskMap.get(screenId);

				if(preloadTask != null){
					TaskLog.info(TAG + " load preload task:" + screenId);
				}

				// Reading consumes the entry: the screen's slot is set to null and the map is
				// saved again, so a second load for the same screen returns null.
				putPreloadTask(preTaskMap,screenId,null);

			}

		}catch(Exception e){
			e.printStackTrace();
		}
		return preloadTask;
	}

	/**
	 * 保存预加载任务
	 * @param screentaskMap
	 */
	private static void putPreloadTask(Map<String,TaskBean> screentaskMap,String screenId,TaskBean taskId){
		try{

			// A null map is replaced with a new one, so saving still works when nothing was
			// stored.
			if(screentaskMap == null){
				screentaskMap = new HashMap<String,TaskBean>();
			}

			screentaskMap.put(screenId, taskId);

			savePreloadTasks(screentaskMap);

		}catch(Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * 缓存预加载的任务map
	 * @param screentaskMap
	 */
	public static void savePreloadTasks(Map<String,TaskBean> screentaskMap){
		try{

			AppContext.prefs.putObject("preLoadTask", screentaskMap);

		}catch(Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * 保存有单机奖励的任务列表
	 * @param singleTasks
	 */
	public static void saveSingleRewards(List<TaskBean> singleTasks) {
		try{
			AppContext.prefs.putObject("singleRewards",singleTasks);
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * 获取有单机奖励的任务列表
	 */
	public static List<TaskBean> getSingleRewards() {

		List<TaskBean> singleTasks = null;
		try{
			// Unchecked cast; null if the read fails.
			singleTasks = (List<TaskBean>) AppContext.prefs.getObject("singleRewards");
		}catch (Exception e){
			e.printStackTrace();
		}
		return singleTasks;
	}

	/**
	 * 保存头部信息
	 * @param head
	 */
	public static void saveHeadAttribute(Map<String, String> head) {
		try{
			AppContext.prefs.putObject("headAttribute",head);
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * 获取头部信息
	 * @return
	 */
	public static Map<String, String> getHeadAttribute(){
		Map<String, String> map = null;
		try{
			map = (Map<String, String>) AppContext.prefs.getObject("headAttribute");;
		}catch (Exception e){
			e.printStackTrace();
		}
		return map;
	}

}
