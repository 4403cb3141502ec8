/*
 * Sets up a fresh SDK process in the JVM for each task test. It starts a local SDK server from a
 * temp folder and points every SDK address and storage path at that server and folder. It then
 * clears the static state earlier tests left behind. Next it starts the config fetch and
 * TaskAgent.initData, and waits until the tasks, templates and icon image are stored. Subclasses
 * change the config through config() and the host's setup through hostSettings(); the helpers open
 * the task list, play page-to-bridge calls and wait for background work while running the main
 * looper.
 */
package app.task;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.JsPromptResult;
import android.webkit.WebView;

import com.obvadex.commons.task.TaskAgent;
import com.obvadex.commons.task.service.TaskCheckService;
import com.obvadex.commons.task.ui.WebActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import sdkserver.SdkServer;

/**
 * A host app's first start against the SDK server stand-in (stubs/sdkserver/www): the SDK's
 * addresses point at it, the config fetch starts (SdkConfig.init, as DataAgent.initData runs it),
 * TaskAgent.initData follows at once, and the tasks, templates and images of the fetched config are
 * taken. The process-wide state a new process would not have is reset first, as one JVM runs every
 * test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class TaskWallBase {

	/**
	 * A new folder per test, so task files, templates and cached images never carry over between
	 * tests.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	protected SdkServer server;

	protected Activity host;

	/** The config the server serves; a test class may change it. */
	protected String config() throws Exception {
		return new String(Files.readAllBytes(new File("stubs/sdkserver/www/config.json").toPath()), "UTF-8");
	}

	@Before
	public void start() throws Exception {
		File own = tmp.newFolder("server");
		// The served config is written into the server's own folder at the SDK's config path,
		// where it is found before the shared www folder.
		Files.write(new File(own, SdkConfig.CONFIG_PATH).toPath(), config().getBytes("UTF-8"));
		server = new SdkServer(own, new File("stubs/sdkserver/www"));
		String base = "http://127.0.0.1:" + server.getPort() + "/";
		AdSwitch.baseUrl = base;
		AdSwitch.imageBaseUrl = base + "images/";
		// The task suffix must match the server's host and port, which change with every test.
		AdSwitch.TASK_SUFFIX = TaskConfig4.taskSuffix = "127.0.0.1:" + server.getPort();
		AdSwitch.storagePath = tmp.getRoot().getPath();
		AdSwitch.iconTag = null;
		// The task prefix and the template key both sit under the temp root, so they must be set
		// after tmp exists and before anything reads them.
		TaskConfig4.taskPrefix = tmp.getRoot().getPath() + "/task/";
		TaskConfig4.taskTemplateKey = TaskConfig4.taskPrefix + "template";
		// Reset before the activity and the SDK start, so no preload flag or listener from an
		// earlier test is seen.
		resetProcessState();

		host = Robolectric.buildActivity(Activity.class).setup().get();
		// Called before SdkConfig.init so that a subclass's settings are in place when the config
		// is taken.
		hostSettings();
		SdkConfig.init();
		TaskAgent.initData(host);
		// Both starts run in the background; the test body only begins once started() holds, or
		// waitFor fails after about 10 s.
		waitFor(this::started);
	}

	/** Whether TaskAgent.initData has taken what the config offers. */
	protected boolean started() {
		// All four must hold: the default template, a loaded pool, the guide template, and
		// icon.png cached as a local file.
		return TaskUtils.isDefaultTemplateExist(null, false) && TaskFlags.getTaskPool() != null
				&& TaskTemplateManager.getInstance().existTemplate("guide") && imageCached("icon.png");
	}

	@After
	public void stop() {
		// The check service's thread would otherwise keep running into the next test's fresh
		// state.
		if (TaskCheckService.checkThread != null) {
			TaskCheckService.checkThread.interrupt();
		}
		server.stop();
	}

	/** What the host app sets before the SDK starts; a test class may set something. */
	protected void hostSettings() {
	}

	private void resetProcessState() {
		TaskStatusManager.getInstance().clearDialogState();
		// Nulls every preload slot id and key, so no slot counts as set up.
		TaskPreloadManager.bannerSlotId = TaskPreloadManager.nativeSlotId = TaskPreloadManager.interstitialSlotId = null;
		TaskPreloadManager.popWindowSlotId = TaskPreloadManager.preloadListKey = TaskPreloadManager.popWindowTag = null;
		TaskPreloadManager.bannerPreloaded = TaskPreloadManager.nativePreloaded = false;
		TaskPreloadManager.interstitialPreloaded = TaskPreloadManager.popWindowPreloaded = false;
		TaskPreloadManager.preloadListReady = false;
		TaskConfig4.coinUnit = TaskConfig4.rewardsIcon = null;
		TaskConfig4.ratio = TaskConfig4.rewardsCount = 0;
		// These switches are reset to true and the counts to 0, so a test that turned one off
		// cannot affect the next.
		TaskConfig4.showCoins = TaskConfig4.remindDialogOpen = TaskConfig4.enabledFlag = TaskConfig4.enabledFlagTwo = true;
		TaskAgent.rewardsListener = null;
	}

	protected static WebActivity open(Intent intent) {
		return Robolectric.buildActivity(WebActivity.class, intent).setup().get();
	}

	/** The task list as the host opens it (all task types). */
	protected WebActivity openList() {
		// Type 0 asks for all task types, shown from the sdk_icon slot; the WebActivity is then
		// built from the intent the host started.
		TaskAgent.showTaskList(host, 0, "sdk_icon");
		return open(shadowOf(host).getNextStartedActivity());
	}

	protected static String page(WebView view) {
		return shadowOf(view).getLastLoadedUrl();
	}

	protected static boolean imageCached(String image) {
		return TaskUtils.getImageUrl(image).startsWith("file://");
	}

	/** Waits up to 10 s for a background job, running the main looper meanwhile. */
	protected static void waitFor(BooleanSupplier done) {
		// At most 200 passes of 50 ms, about 10 s. The main looper is idled each pass so that
		// results posted to it are applied.
		for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				// An interrupt is turned into an assertion error so the wait ends the test instead
				// of being lost.
				throw new AssertionError(e);
			}
		}
		// One last idle and check, so a job that finished on the final pass still counts.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue("timed out", done.getAsBoolean());
	}

	/**
	 * Plays a page's call of the bridge: the message OfferBridge.method(args) sends through prompt()
	 * to the view's chrome client, whose answer the page gets.
	 */
	protected static String bridge(WebView view, String method, String args) throws Exception {
		// The callbackId is fixed at 0, since each call is answered synchronously through the
		// prompt result.
		String message = new JSONObject().put("module", "OfferBridge").put("method", method)
				.put("args", args).put("callbackId", 0).toString();
		// The listener does nothing; the answer is read back from the result object.
		JsPromptResult result = new JsPromptResult(r -> { });
		shadowOf(view).getWebChromeClient().onJsPrompt(view, shadowOf(view).getLastLoadedUrl(), message, "", result);
		// Idles so any work the bridge posted to the main looper runs before the answer is read.
		shadowOf(Looper.getMainLooper()).idle();
		return result.getStringResult();
	}

	protected static List<String> ids(List<TaskBean> tasks) {
		List<String> ids = new ArrayList<>();
		for (TaskBean task : tasks) {
			ids.add(task.getId());
		}
		return ids;
	}
}
