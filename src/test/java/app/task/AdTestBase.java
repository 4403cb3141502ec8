/*
 * Base for ad tests under Robolectric. Before each test it starts SdkServer on a local port over
 * the test resources and points AdSwitch's URLs and storage at the server and a temp folder. It
 * also seeds AdColony prefs, initialises DataAgent, stores the test config and builds an activity.
 * Helpers run the main looper, wait on conditions, open the activities and dialogs that ads start,
 * and count the ad events the server received. After each test it waits for traffic to settle,
 * then stops the server.
 */
package app.task;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;

import com.obvadex.commons.adboost.AdActivity;

import com.obvadex.commons.ads.model.AdData;
import com.obvadex.commons.data.DataAgent;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import sdkserver.SdkServer;

/**
 * Starts the SDK as a host app would, against the server stand-in serving src/test/resources/ads
 * (ads-config.json, ad.png, the offer template), with an activity in front.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AdTestBase {

    // DataAgent's codes: ad types and events
    static final String BANNER = "2", INTERSTITIAL = "3", NATIVE = "4", VIDEO = "5";
    /**
     * Compared as strings with the "_etype" and "_adtype" values of event infos.
     */
    static final String SHOW = "1", CLICK = "2", CLOSE = "4", INIT = "5", LOAD = "6", FETCHED = "7", FAILED = "8";

    /**
     * A fresh folder for each test, so stored files do not carry over.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Its received list is what events and stopServer read.
     */
    SdkServer server;
    String base;
    Activity activity;

    @Before
    public void startSdk() throws Exception {
        File root = new File(getClass().getResource("/ads").toURI());
        server = new SdkServer(root);
        // The port comes from the server, so base is only known at run time; useConfig puts it in
        // place of BASE.
        base = "http://127.0.0.1:" + server.getPort();
        AdSwitch.baseUrl = base + "/";
        AdSwitch.imageBaseUrl = base + "/";
        AdSwitch.storagePath = tmp.getRoot().getPath();
        AppContext.prefs.saveString("adcolonyAppId", "app");
        // Tests load app_zn, app_zv and app_zi against these zones; a zone outside the list, such
        // as zx, gets no fill.
        AppContext.prefs.saveString("adcolonyZoneId", "zn,zv,zi");
        DataAgent.initData(AppContext.context);
        // not config.json: the SDK's own fetch at start finds none here and keeps the stored one
        useConfig(new String(Files.readAllBytes(new File(root, "ads-config.json").toPath()), StandardCharsets.UTF_8));
        // setup runs create, start and resume, so the activity is in front.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void stopServer() throws Exception {
        // lets the statistics of this test reach this server
        for (int n = -1; n != server.received.size(); ) {
            n = server.received.size();
            Thread.sleep(200);
        }
        server.stop();
    }

    /** Stores the config as the SDK's start does and parses it. */
    void useConfig(String json) {
        // The config names the server as BASE, because the port differs on each run.
        json = json.replace("BASE", base);
        AppContext.prefs.saveString("last_app_data", json);
        AdConfig.parse(json);
    }

    static AdData ad(String platform, String adId, String type) {
        AdData data = new AdData(platform, adId);
        // Sets the type that adapters loaded with plain AdData leave out.
        data.type = type;
        return data;
    }

    static void idle() {
        // Runs every task queued on the main looper, where loads and callbacks post their work.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, up to 10 s. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Checked once before sleeping, so a true condition returns at once; 100 rounds of 100 ms
        // give about 10 s before the assert fails.
        boolean met = condition.getAsBoolean();
        for (int i = 0; i < 100 && !met; i++) {
            Thread.sleep(100);
            // Runs the main looper between checks, so callbacks posted by background work get to
            // run.
            idle();
            met = condition.getAsBoolean();
        }
        assertTrue(met);
    }

    /** Dismisses the full-screen ad a network stand-in shows. */
    static void closeShownDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.dismiss();
        idle();
    }

    static Intent nextStartedActivity() throws InterruptedException {
        Intent[] next = new Intent[1];
        // A one-element array lets the lambda keep the intent; each call takes the next intent off
        // the queue.
        waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    /** The rows of an AdActivity: its ads, then its buttons. */
    static ViewGroup rows(Activity adActivity) {
        ViewGroup content = adActivity.findViewById(android.R.id.content);
        // Relies on the layout: a ScrollView first in content, with the rows as its first child.
        return (ViewGroup) ((ScrollView) content.getChildAt(0)).getChildAt(0);
    }

    /**
     * Opens the AdActivity an own ad started, taps its ad row (if any) and then the button with that text.
     */
    static AdActivity runAdActivity(Intent intent, int adRow, String button) {
        AdActivity adActivity = Robolectric.buildActivity(AdActivity.class, intent).setup().get();
        idle();
        ViewGroup rows = rows(adActivity);
        // A negative adRow skips the ad tap.
        if (adRow >= 0) {
            rows.getChildAt(adRow).performClick();
            idle();
        }
        for (int i = 0; i < rows.getChildCount(); i++) {
            // Clicks every button with that text, not only the first.
            if (rows.getChildAt(i) instanceof Button && button.equals(((Button) rows.getChildAt(i)).getText().toString())) {
                rows.getChildAt(i).performClick();
            }
        }
        idle();
        return adActivity;
    }

    static boolean logged(String text) {
        // Matches any log of the tag that contains the text.
        return ShadowLog.getLogsForTag(TaskLog.TAG).stream().anyMatch(log -> log.msg.contains(text));
    }

    /** The infos of the events with that token that reached the server. */
    List<JSONObject> events(String token) {
        List<JSONObject> list = new ArrayList<>();
        for (SdkServer.Received received : server.received) {
            // Bodies that are not JSON are skipped.
            try {
                JSONObject event = new JSONObject(received.body);
                if (token.equals(event.optString("token"))) {
                    list.add(event.optJSONObject("infos"));
                }
            } catch (JSONException e) {
                // not an event
            }
        }
        return list;
    }

    long countAdEvents(String platform, String adId, String adType, String event) {
        // An event counts only if platform, ad id, type and event code all match.
        return events("ad_info").stream().filter(e -> platform.equals(e.optString("_platform"))
                && adId.equals(e.optString("_adid")) && adType.equals(e.optString("_adtype"))
                && event.equals(e.optString("_etype"))).count();
    }

    /** Waits for the ad events (DataAgent.trackAdEvent) of one ad unit to reach the server. */
    void assertAdEvents(String platform, String adId, String adType, String... events) throws InterruptedException {
        // Each event gets its own wait of up to 10 s; their order is not checked.
        for (String event : events) {
            waitFor(() -> countAdEvents(platform, adId, adType, event) > 0);
        }
    }
}
