/*
 * Applies a coin unit, a currency factor and one task's rewards in hostSettings. It then reads the
 * list page through the bridge to see the changed rewards and completes the app-verified level
 * task with setTaskFinished.
 */
package com.obvadex.commons.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

import com.obvadex.commons.task.ui.WebActivity;

import app.task.TaskWallBase;

/** The reward settings a host app makes before the SDK starts, and the task it completes itself. */
public class RewardSettingsTest extends TaskWallBase {

	@Override
	protected void hostSettings() {
		TaskAgent.setCoinUnit("Gems");
		TaskAgent.setCoinCurrency(2f);
		TaskAgent.setRewards("104", "Stars", "star.png", 10, 0.5f);
	}

	@Test
	public void theSettingsChangeTheRewardsAndSetTaskFinishedCompletesTheAppsOwnTask() throws Exception {
		List<String> rewards = new ArrayList<>();
		TaskAgent.rewardsListener = (name, count) -> rewards.add(name + " " + count);
		WebActivity list = openList();
		JSONArray tasks = new JSONObject(bridge(list.getWebView(), "getOfferDatas", "")).getJSONArray("list");
		JSONObject app = tasks.getJSONObject(0), follow = tasks.getJSONObject(3);
		// 200 is twice the 100 coins the app task pays in TaskAgentTest without these settings,
		// matching the currency factor of 2.
		assertEquals("Gems 200", app.getString("rewards_name") + " " + app.getInt("rewards_count"));
		// Index 3 is task 104, whose setRewards call gives Stars; the expected 5 equals 10 times
		// 0.5.
		assertEquals("Stars 5", follow.getString("rewards_name") + " " + follow.getInt("rewards_count"));

		// the level task 105 is verified by this app: opening it marks it running, the app then says it is done
		bridge(list.getWebView(), "gotoTaskDetial", "105");
		// The task must be opened first so that it is running; this call then pays its reward
		// once, in the unit set above.
		TaskAgent.setTaskFinished("105", true);
		assertEquals("[Gems 200]", rewards.toString());
		JSONObject level = new JSONObject(bridge(list.getWebView(), "getOfferDatas", "")).getJSONArray("list").getJSONObject(4);
		assertEquals("105", level.getString("id"));
		assertTrue(level.getBoolean("taskComplete"));
	}
}
