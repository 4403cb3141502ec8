/*
 * Starts the task wall with a config whose first task entry has an empty list. It then checks that
 * every query says there is no task, that the list page finishes itself and that no view or dialog
 * appears.
 */
package com.obvadex.commons.task;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import app.task.TaskFlags;
import app.task.TaskRepository;
import app.task.TaskUtils;
import app.task.TaskWallBase;

/** A config whose task list is empty: the SDK starts and offers nothing. */
public class EmptyTaskListTest extends TaskWallBase {

	@Override
	protected String config() throws Exception {
		JSONObject config = new JSONObject(super.config());
		// Only the first element of the "task" array is changed; the rest of the base config stays
		// as it is.
		config.getJSONArray("task").getJSONObject(0).put("tasks", new JSONArray());
		return config.toString();
	}

	@Override
	protected boolean started() {
		// With no tasks there is no pool to wait for, so readiness is judged by the default
		// template and the task control alone.
		return TaskUtils.isDefaultTemplateExist(null, false) && TaskRepository.getInstance().getTaskControl() != null;
	}

	@Test
	public void everyJobAnswersThatThereIsNoTask() {
		assertNull(TaskFlags.getTaskPool());
		assertFalse(TaskAgent.hasData(0, true, null) || TaskAgent.hasBannerTaskData()
				|| TaskAgent.hasNativeTaskData() || TaskAgent.hasInterstitialTaskData());
		assertTrue("the list closes itself", openList().isFinishing());
		assertNull(TaskAgent.getTaskNativeView(null));
		TaskAgent.showTaskByDialog(host, 0, "gamestart");
		assertNull(ShadowDialog.getLatestDialog());
	}
}
