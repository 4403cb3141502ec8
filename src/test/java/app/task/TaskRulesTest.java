/*
 * Checks the rules that decide which tasks the task jobs offer, after the base class has loaded
 * the served config. It covers the expiry cut-off, the daily cap on the list, offering by task
 * type and by slot, preloading after a task view is removed, and the return of closed tasks.
 * Several tests change the task pool or the task control and save it back before asking again, so
 * each result depends on that saved state.
 */
package app.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.obvadex.commons.task.TaskAgent;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

/** The rules the task jobs rest on: which tasks are offered, where, how many, and the preloads. */
public class TaskRulesTest extends TaskWallBase {

	/**
	 * Builds a task whose only field set is its expire day, in the yyyyMMdd form the filter reads.
	 */
	private static TaskBean expiring(String day) {
		TaskBean task = new TaskBean();
		task.setExpireTime(day);
		return task;
	}

	@Test
	public void aTaskIsOfferedUntilItsExpireDayEnds() {
		// Both days are formatted from the current time in the same pattern, so today's task stays
		// valid until the day changes.
		SimpleDateFormat day = new SimpleDateFormat("yyyyMMdd", Locale.US);
		long now = System.currentTimeMillis();
		TaskBean today = expiring(day.format(new Date(now))), yesterday = expiring(day.format(new Date(now - 86400000L)));
		TaskBean never = expiring("");
		// Yesterday's task is dropped, while today's and the one with an empty expire day stay, in
		// their input order.
		assertEquals(Arrays.asList(today, never), TaskFilter.getInstance().filterCurrentTasks(Arrays.asList(today, yesterday, never)));
	}

	@Test
	public void theListHoldsAtMostTheDailyCount() throws Exception {
		TaskConfig control = TaskRepository.getInstance().getTaskControl();
		// The cap is written back through the repository so that the bridge's list call sees it.
		control.setTaskMaxDaily(2);
		TaskRepository.getInstance().setTaskControl(control);
		// The list is fetched the way the page asks for it, through the bridge's getOfferDatas
		// call, and the cap of 2 leaves 102 as the second entry.
		JSONArray list = new JSONObject(bridge(openList().getWebView(), "getOfferDatas", "")).getJSONArray("list");
		assertEquals(2, list.length());
		assertEquals("102", list.getJSONObject(1).getString("id"));
	}

	@Test
	public void tasksAreOfferedByTypeAndBySlot() {
		assertTrue(TaskAgent.hasData(2, true, null));
		assertFalse("no shop task", TaskAgent.hasData(4, true, null));
		assertTrue(TaskAgent.hasData(1, false, "sdk_inter"));
		// Type 1 is offered at sdk_inter but not at sdk_banner, so the slot check is made per
		// task.
		assertFalse("the app task 101 may not show as a banner", TaskAgent.hasData(1, false, "sdk_banner"));

		// a task offered only at the banner
		List<TaskBean> pool = TaskFlags.getTaskPool();
		// The changed pool must be saved back, or hasBannerTaskData would still read the old pool.
		pool.get(1).setShowLocation("sdk_banner");
		TaskFlags.saveTaskPool(pool);
		assertTrue(TaskAgent.hasBannerTaskData());
		assertNotNull(TaskAgent.getTaskBannerView(2, null));
	}

	@Test
	public void aClosedTaskViewPreloadsTheNextTaskOfItsSlot() {
		ViewGroup content = host.findViewById(android.R.id.content);
		View first = TaskAgent.getTaskNativeView(null);
		// Adding and then removing the view counts as closing it, and that is what starts the
		// preload for the native slot.
		content.addView(first);
		content.removeView(first);
		assertTrue(TaskPreloadManager.nativePreloaded && TaskAgent.hasNativeTaskData());

		assertNotNull(TaskAgent.getTaskNativeView(null));
		// Taking the next view consumes the preload: the flag drops, and the stored preload task
		// for sdk_native is gone.
		assertFalse(TaskPreloadManager.nativePreloaded);
		assertNull("the next view took the preloaded task", TaskFlags.loadPreloadTask("sdk_native"));
	}

	@Test
	public void closedTasksComeBackAfterTheirReliveInterval() {
		List<TaskBean> pool = TaskFlags.getTaskPool();
		for (TaskBean task : pool) {
			task.setTaskState(TaskBean.TaskState.CLOSE);
			task.setReliveTimes(1);
			task.setReliveInterval(1);
			// Closed 2000 ms ago with a relive interval of 1, every task is expected back, and in
			// id order.
			task.setTaskCloseTime(System.currentTimeMillis() - 2000);
		}
		TaskFlags.saveTaskPool(pool);
		assertEquals(Arrays.asList("101", "102", "103", "104", "105"), ids(TaskFlags.getFilteredTasks()));
	}
}
