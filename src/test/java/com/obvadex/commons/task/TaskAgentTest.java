/*
 * Drives the public TaskAgent calls after the base class has started the SDK with its test config.
 * The tests cover the stored and filtered task lists, the native, banner and interstitial views
 * with their listeners, and the pushed notification. They also cover the two check services that
 * complete started tasks and pay rewards, the statistics event and onDestroy. Several of these
 * steps finish in the background, so the tests poll with waitFor instead of asserting at once.
 */
package com.obvadex.commons.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.service.notification.StatusBarNotification;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.obvadex.commons.R;
import com.obvadex.commons.task.service.TaskCheckAppInstallService;
import com.obvadex.commons.task.service.TaskCheckService;
import com.obvadex.commons.task.ui.WebActivity;
import com.obvadex.commons.task.ui.webview.TaskBannerWebView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowApplication;

import app.task.AdDebug;
import app.task.StatisticsSender;
import app.task.TaskBean;
import app.task.TaskFlags;
import app.task.TaskReceiver;
import app.task.TaskRepository;
import app.task.TaskUtils;
import app.task.TaskWallBase;

/** The calls a host app makes on TaskAgent, against the server stand-in's config. */
public class TaskAgentTest extends TaskWallBase {

	/** Records what a task view tells its listener. */
	static class Listener implements TaskViewListener {
		/**
		 * Holds the calls in the order the view made them, so a test can check that show came
		 * before close.
		 */
		final List<String> calls = new ArrayList<>();

		@Override
		public void onShow() {
			calls.add("show");
		}

		@Override
		public void onClose() {
			calls.add("close");
		}
	}

	private ShadowApplication app() {
		// Shadow of the host's application, which records the activities and services started from
		// any context of the app.
		return shadowOf(host.getApplication());
	}

	private static TaskBean.TaskState state(String taskId) {
		// Reads the state from the repository on every call, so polling it with waitFor sees the
		// changes the check services make.
		return TaskRepository.getInstance().getTaskById(taskId).getTaskState();
	}

	@Test
	public void initDataStoresTheTasksAndTakesTheirTemplatesAndImages() {
		// every task with a weight is kept; the filters drop the expired one and the other app's
		assertEquals(Arrays.asList("101", "102", "103", "104", "105", "106", "108"),
				ids(TaskFlags.getTaskPool()));
		// The filtered list keeps the pool's order; 106 and 108 stay in the pool but do not pass
		// the filters.
		assertEquals(Arrays.asList("101", "102", "103", "104", "105"), ids(TaskFlags.getFilteredTasks()));
		assertEquals(10, TaskRepository.getInstance().getTaskControl().getTaskMaxDaily());
		// The images arrive in the background, so the test polls until both are cached.
		waitFor(() -> imageCached("promote.png") && imageCached("reward.png"));
		assertTrue(new File(AdDebug.templateDir, "offer/index.htm").exists());
	}

	@Test
	public void theTaskViewsShowTheTasksOfTheirSlotsAndTellTheirListeners() throws Exception {
		assertTrue(TaskAgent.hasNativeTaskData() && TaskAgent.hasBannerTaskData() && TaskAgent.hasInterstitialTaskData());
		ViewGroup content = host.findViewById(android.R.id.content);

		Listener nativeListener = new Listener();
		View nativeView = TaskAgent.getTaskNativeView(nativeListener);
		content.addView(nativeView);
		WebView nativePage = nativeView.findViewById(R.id.easygame_task_show_location_web);
		assertEquals(TaskUtils.getTemplateUrl("nativeHasResource"), page(nativePage));
		assertEquals("103", new JSONObject(bridge(nativePage, "getShowNativeTaskData", "")).getString("id"));
		assertFalse("no banner while a native task shows", TaskAgent.hasBannerTaskData());
		content.removeView(nativeView);
		// Removing the view from its parent sends close, after the show sent when the view was
		// added.
		assertEquals(Arrays.asList("show", "close"), nativeListener.calls);

		Listener bannerListener = new Listener();
		TaskBannerWebView banner = (TaskBannerWebView) TaskAgent.getTaskBannerView(2, bannerListener);
		// addBannerView builds the page inside the banner, so the WebView lookup below finds it
		// only after this call.
		banner.addBannerView();
		content.addView(banner);
		WebView bannerPage = banner.findViewById(R.id.easygame_task_right_angle_web);
		assertEquals(TaskUtils.getTemplateUrl("banner"), page(bannerPage));
		assertEquals("102", new JSONObject(bridge(bannerPage, "getShowBannerTaskData", "")).getString("id"));
		// Only show so far, as the banner is still attached.
		assertEquals(Arrays.asList("show"), bannerListener.calls);
		// style 0 falls back to the standard banner page
		TaskBannerWebView standard = (TaskBannerWebView) TaskAgent.getTaskBannerView(0, new Listener());
		standard.addBannerView();
		WebView standardPage = standard.findViewById(R.id.easygame_task_right_angle_web);
		assertEquals(TaskUtils.getTemplateUrl("banner"), page(standardPage));

		Listener interstitialListener = new Listener();
		TaskAgent.showTaskInterstitialView("level", interstitialListener);
		Dialog dialog = ShadowDialog.getLatestDialog();
		WebView interstitialPage = dialog.findViewById(R.id.easygame_task_show_location_web);
		assertEquals(TaskUtils.getTemplateUrl("interstitialHasResource"), page(interstitialPage));
		assertEquals("101", new JSONObject(bridge(interstitialPage, "getShowIntersTaskData", "")).getString("id"));
		// Clicking the close button both dismisses the dialog and sends close to the listener.
		dialog.findViewById(R.id.easygame_task_showlocation_close).performClick();
		assertFalse(dialog.isShowing());
		assertEquals(Arrays.asList("show", "close"), interstitialListener.calls);
	}

	@Test
	public void pushTaskPostsANotificationWhoseTapOpensTheTask() throws Exception {
		TaskAgent.pushTask(host, 2);
		NotificationManager manager = (NotificationManager) host.getSystemService(Context.NOTIFICATION_SERVICE);
		StatusBarNotification posted = manager.getActiveNotifications()[0];
		assertEquals("Read the news", posted.getNotification().extras.getString(Notification.EXTRA_TITLE));
		// The notification id is the posting time in seconds, allowed up to 5 s of difference from
		// now.
		assertTrue(Math.abs(posted.getId() - System.currentTimeMillis() / 1000) < 5);
		assertEquals("task_notifications", posted.getNotification().getChannelId());
		assertNotNull(manager.getNotificationChannel("task_notifications"));

		// Sending the content intent starts WebActivity in the background, so the test polls for
		// it before reading the task id the intent carries.
		posted.getNotification().contentIntent.send();
		waitFor(() -> app().peekNextStartedActivity() != null);
		Intent opened = app().getNextStartedActivity();
		assertEquals(WebActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals("102", opened.getStringExtra("id"));
		// a broadcast without an action starts nothing
		new TaskReceiver().onReceive(host, new Intent());
		assertNull(app().getNextStartedActivity());
	}

	@Test
	public void theCheckServicesCompleteLaunchedTasks() throws Exception {
		// A synchronized list, as the rewards may be added on another thread while waitFor reads
		// the size.
		List<String> rewards = Collections.synchronizedList(new ArrayList<String>());
		TaskAgent.rewardsListener = (name, count) -> rewards.add(name + " " + count);
		// Clearing earlier starts makes the next started service the check that the task itself
		// starts.
		app().clearStartedServices();

		// the news task 102 runs in the SDK's page, which needs to stay open 1 s
		WebActivity list = openList();
		bridge(list.getWebView(), "startAction", "102");
		// The task page that startAction started is brought up, so the task is running before its
		// check service is read.
		open(shadowOf(list).getNextStartedActivity());
		assertTrue("a started task leaves the banner its task", TaskAgent.hasBannerTaskData());
		Intent check = app().getNextStartedService();
		assertEquals(TaskCheckService.class.getName(), check.getComponent().getClassName());
		// Robolectric does not run started services on its own, so the check is created and given
		// a start command by hand, with no flags and start id 1.
		Robolectric.buildService(TaskCheckService.class, check).create().startCommand(0, 1);
		// its reward is the check's last step: the next task starts after it
		waitFor(() -> state("102") == TaskBean.TaskState.COMPLETED && rewards.size() == 1);

		// the app task 101's app gets installed
		bridge(openList().getWebView(), "startAction", "101");
		assertEquals(TaskBean.TaskState.RUNNING, state("101"));
		// Cleared again so that the next started service is the one the install broadcast starts.
		app().clearStartedServices();
		PackageInfo game = new PackageInfo();
		game.packageName = "com.example.cuberun";
		// The package is put in the package manager before the broadcast, so that it is known when
		// the install check runs.
		shadowOf(host.getPackageManager()).installPackage(game);
		// as Android hands the broadcast to the manifest's receiver
		new TaskReceiver().onReceive(host, new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.cuberun")));
		Intent installCheck = app().getNextStartedService();
		assertEquals(TaskCheckAppInstallService.class.getName(), installCheck.getComponent().getClassName());
		Robolectric.buildService(TaskCheckAppInstallService.class, installCheck).create().startCommand(0, 1);
		waitFor(() -> state("101") == TaskBean.TaskState.COMPLETED && rewards.size() == 2);
		// Under the default settings both tasks pay 100 coins, listed in the order they completed.
		assertEquals(Arrays.asList("Coins 100", "Coins 100"), rewards);
	}

	@Test
	public void statisticalWindowEventReachesTheServer() {
		StatisticsSender.init();
		TaskAgent.statisticalWindowEvent("Pre_ShowWindow");
		// The event is sent in the background, so the test polls the received requests for one
		// whose body carries the event code.
		waitFor(() -> server.received.stream().anyMatch(r -> r.body.contains("\"_task_event\":\"201\"")));
	}

	@Test
	public void onDestroyStopsBothCheckServicesAndDropsTheListeners() {
		TaskAgent.rewardsListener = (name, count) -> { };
		// One call has to clear the listener and stop both check services.
		TaskAgent.onDestroy(host);
		assertNull(TaskAgent.rewardsListener);
		List<String> stopped = new ArrayList<>();
		// Drains every stopped-service intent, as the test does not fix the order of the two
		// stops.
		for (Intent intent; (intent = app().getNextStoppedService()) != null; ) {
			stopped.add(intent.getComponent().getClassName());
		}
		assertTrue(stopped.containsAll(Arrays.asList(TaskCheckService.class.getName(), TaskCheckAppInstallService.class.getName())));
	}
}
