/*
 * Plays the web page's part by calling the JavaScript bridge directly, then checks which page each
 * WebView loads and what the bridge answers. It covers the task list with its head and detail
 * pages, the task dialog that hands off to a single-task WebActivity, a web task's action bar and
 * menu, and the device and button calls. TaskAgent settings made before a page opens are what the
 * page later reads through the bridge.
 */
package com.obvadex.commons.task.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.webkit.WebView;

import com.obvadex.commons.R;
import com.obvadex.commons.task.TaskAgent;
import com.obvadex.commons.task.ui.webview.TaskInterstitialWebView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.task.TaskUtils;
import app.task.TaskWallBase;

/** The task pages in WebActivity and the task dialog, the page's part played through the bridge. */
public class TaskPagesTest extends TaskWallBase {

	private String clipboard() {
		// Throws if nothing was copied, as getPrimaryClip then returns null.
		return ((ClipboardManager) host.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString();
	}

	@Test
	public void showTaskListOpensTheListWhoseTasksOpenTheirDetailPage() throws Exception {
		TaskAgent.setTaskListHead("head.png", "My tasks", "#00AA00");
		WebActivity list = openList();
		// The list opened by openList carries enter type 4; the dialog path below sends back the
		// enter type found in its task data instead.
		assertEquals("4", list.getEnterType());
		WebView view = list.getWebView();
		assertEquals(TaskUtils.buildUrl(null, false), page(view));
		JSONObject head = new JSONObject(bridge(view, "getHeadAttribute", ""));
		assertEquals("My tasks", head.getString("headTitle"));
		assertEquals("#00AA00", head.getString("backgroudColor"));
		JSONArray tasks = new JSONObject(bridge(view, "getOfferDatas", "")).getJSONArray("list");
		// The same five tasks that pass the filters in TaskAgentTest, in the same order.
		assertEquals(5, tasks.length());
		assertEquals("101", tasks.getJSONObject(0).getString("id"));

		// the story task 103 has a detail page of its own template
		bridge(view, "gotoTaskDetial", "103");
		// The detail page is built from the task's own template archive, not the list's null
		// template.
		assertEquals(TaskUtils.buildUrl("guide.zip", true), page(view));
		assertEquals("Read the story", new JSONObject(bridge(view, "getTaskDetailData", "")).getString("detail_describe"));
		bridge(view, "copyToClipboard", "103");
		// The copied text comes from task 103's data, not from the id passed in.
		assertEquals("COPY-t_read", clipboard());
		bridge(view, "gotoOffer", "");
		// gotoOffer loads the list page again in the same WebView.
		assertEquals(TaskUtils.buildUrl(null, false), page(view));
		bridge(view, "exit", "");
		assertTrue(list.isFinishing());
	}

	@Test
	public void showTaskByDialogShowsTheDialogWhoseButtonOpensTheTaskPage() throws Exception {
		TaskAgent.showTaskByDialog(host, 3, "gamestart", "dialog");
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof TaskInterstitialWebView && dialog.isShowing());
		WebView view = dialog.findViewById(R.id.easygame_task_show_location_web);
		assertEquals(TaskUtils.getTemplateUrl("interstitialDesc"), page(view));
		JSONObject task = new JSONObject(bridge(view, "getShowIntersTaskData", ""));
		assertEquals("103", task.getString("id"));

		// The enter type is read from the dialog's task data and sent back unchanged, as the page
		// would do.
		bridge(view, "startExcuteTask", new JSONObject().put("taskId", "103").put("enterType", task.getString("enterType")).toString());
		// Starting the task closes the dialog first, and the task page opens in a new WebActivity
		// flagged singleTask.
		assertFalse(dialog.isShowing());
		Intent intent = shadowOf(host).getNextStartedActivity();
		assertTrue(intent.getBooleanExtra("singleTask", false));
		WebActivity single = open(intent);
		assertEquals(TaskUtils.buildUrl("guide.zip", true), page(single.getWebView()));
	}

	@Test
	public void aWebTaskOpensInAdUrlModeWithItsActionBarMenuAndBack() throws Exception {
		PackageInfo browser = new PackageInfo();
		browser.packageName = "com.example.browser";
		// A browser package is installed so that the default-browser menu item has an app to hand
		// the page to.
		shadowOf(host.getPackageManager()).installPackage(browser);
		WebActivity list = openList();
		// The list data is fetched first, as the page would do, before task 102 is started.
		bridge(list.getWebView(), "getOfferDatas", "");
		bridge(list.getWebView(), "startAction", "102");
		// Starting a web task closes the list and opens the task's own URL in a new WebActivity.
		assertTrue(list.isFinishing());

		WebActivity web = open(shadowOf(list).getNextStartedActivity());
		WebView view = web.getWebView();
		assertEquals("https://www.example.com/news", page(view));
		// The action bar shows only in this ad-URL mode; going back hides it again.
		assertTrue(web.getActionBar().isShowing());
		View bar = web.getActionBar().getCustomView();
		bar.findViewById(R.id.easygame_task_actionbar_more).performClick();
		View menu = shadowOf(web.getApplication()).getLatestPopupWindow().getContentView();
		menu.findViewById(R.id.easygame_task_refresh).performClick();
		assertEquals(1, shadowOf(view).getReloadInvocations());
		menu.findViewById(R.id.easygame_task_copy).performClick();
		assertEquals("https://www.example.com/news", clipboard());
		// The clean item is clicked before the browser item; only the browser item is checked,
		// through the intent it starts.
		menu.findViewById(R.id.easygame_task_default_clean).performClick();
		menu.findViewById(R.id.easygame_task_default_browser).performClick();
		Intent opened = shadowOf(web).getNextStartedActivity();
		assertEquals("com.example.browser", opened.getPackage());
		assertEquals("https://www.example.com/news", opened.getDataString());

		// back from the task's page comes back to the task list
		bar.findViewById(R.id.easygame_task_actionbar_back).performClick();
		// Back hides the action bar and loads the list page again in the same WebView.
		assertFalse(web.getActionBar().isShowing());
		assertEquals(TaskUtils.buildUrl(null, false), page(view));
	}

	@Test
	public void theDeviceAndButtonCallsOfTheBridgeAnswer() throws Exception {
		WebActivity list = openList();
		WebView view = list.getWebView();
		assertEquals("false", bridge(view, "isPad", ""));
		assertEquals("true", bridge(view, "isPortrait", ""));
		// The sizes are only checked to be positive, as they depend on the test display.
		assertTrue(Integer.parseInt(bridge(view, "getScreenWidth", "")) > 0 && Integer.parseInt(bridge(view, "getScreenHeight", "")) > 0);
		bridge(view, "identifyingCode", "1234");
		// The code passed to identifyingCode appears in a toast.
		assertTrue(ShadowToast.getTextOfLatestToast().contains("1234"));
		// with a rule open on the page, the back key closes the rule
		bridge(view, "showRuleDetailCallBack", "");
		list.onBackPressed();
		// Instead of finishing, the back key loads the page's closeModule function.
		assertEquals("javascript:closeModule()", page(view));
		assertFalse(list.isFinishing());
	}
}
