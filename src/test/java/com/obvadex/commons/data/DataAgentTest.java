/*
 * Drives DataAgent's public calls as a host app would and checks what reaches the local statistics
 * server. Each test starts from reset static state, both DataAgent's own fields and those of the
 * modules it starts, and with cleared call lists of the analytics libraries. It then reads the
 * events in send order through sent(), which posts a marker and waits until the marker arrives.
 * The tests cover starting only once, session start and end, the analytics switches, the checks on
 * game tokens, the code tables for ad types and event types, the per-module stat switches, and
 * purchase verification.
 */
package com.obvadex.commons.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.app.Application;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.purchase.ADJPVerificationState;
import com.adjust.sdk.purchase.AdjustPurchase;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.obvadex.commons.data.utils.YiException;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONObject;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.task.AdConfig;
import app.task.AdSwitch;
import app.task.AdjustConfig;
import app.task.AnalyticsManager;
import app.task.AppContext;
import app.task.CampaignTracker;
import app.task.ModuleInitializer;
import app.task.PurchaseData;
import app.task.StatisticsSender;
import sdkserver.SdkServer;

/**
 * DataAgent as a host app calls it; what it sends is read from the SDK's server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class DataAgentTest {

    /**
     * One server for the whole class: it is created on the first setUp and stopped after the last
     * test.
     */
    private static SdkServer server;

    private Application app;

    @Before
    public void setUp() throws Exception {
        if (server == null) {
            server = new SdkServer(Files.createTempDirectory("sdkserver").toFile());
        }
        AdSwitch.baseUrl = "http://127.0.0.1:" + server.getPort() + "/";
        app = RuntimeEnvironment.getApplication();
        // DataAgent's state is process-wide: start each test as a new process would
        DataAgent.mHasInitedModule = false;
        // The field is private, so it is reset through reflection; with a null target, setField
        // writes the static field.
        setField(DataAgent.class, null, "mAnalyticsInit", false);
        setField(ModuleInitializer.class, ModuleInitializer.getInstance(), "inited", false);
        AnalyticsManager.adjustEnabled = false;
        AdjustConfig.eventTokens = null;
        // An empty app map means no stat_ switch is set, and so every module reports.
        AdConfig.getInstance().appMap = new HashMap<>();
        MobclickAgent.calls.clear();
        AppEventsLogger.calls.clear();
        GoogleAnalytics.calls.clear();
        Adjust.calls.clear();
        server.received.clear();
    }

    @After
    public void drain() throws Exception {
        // Drains whatever the test left on its way, so a late event cannot land in the next test's
        // received list.
        StatisticsSender.init();
        sent();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        server = null;
    }

    @Test
    public void initStartsTheModuleOnce() throws Exception {
        // The second initInApplication finds c2 saved but is ignored, so the campaign stays c1.
        AppContext.prefs.saveString("last_app_data", "{\"campaign\":\"c1\",\"cfg\":{}}");
        DataAgent.initInApplication(app);
        AppContext.prefs.saveString("last_app_data", "{\"campaign\":\"c2\",\"cfg\":{}}");
        DataAgent.initInApplication(app);
        assertEquals("c1", CampaignTracker.campaign);

        DataAgent.initData(app);
        DataAgent.trackEvent("open", null);
        DataAgent.initData(app);
        DataAgent.trackEvent("open", null);
        List<JSONObject> events = sent();
        assertEquals(2, events.size());
        assertNotNull(events.get(0).optString("session", null));
        // A second initData keeps the session, so both events carry the same one.
        assertEquals(events.get(0).getString("session"), events.get(1).getString("session"));
        assertEquals(app.getPackageName(), events.get(0).getJSONObject("app").getString("pkg"));
    }

    @Test
    public void sessionAndLifecycleWithDefaultSwitches() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        DataAgent.initData(app);
        DataAgent.onCreate(activity);
        DataAgent.onCreate(activity);
        DataAgent.onResume(activity);
        DataAgent.onPause(activity);
        // Of the four lifecycle calls, the expected counts are one call to the app-event logger
        // and two calls to the analytics tracker, a start and then a stop. Umeng stays silent when
        // its switch is not set.
        assertEquals(1, AppEventsLogger.calls.size());
        assertEquals(2, GoogleAnalytics.calls.size());
        assertTrue(GoogleAnalytics.calls.get(0).startsWith("reportActivityStart"));
        assertTrue(GoogleAnalytics.calls.get(1).startsWith("reportActivityStop"));
        assertTrue(MobclickAgent.calls.isEmpty());

        DataAgent.trackEvent("open", null);
        DataAgent.onExit(activity);
        DataAgent.trackEvent("after_exit", null);
        List<JSONObject> events = sent();
        assertEquals(3, events.size());
        // onExit sends a "session" event with a duration; it sits between the two tracked events.
        JSONObject end = events.get(1);
        assertEquals("session", end.getString("token"));
        assertTrue(end.getJSONObject("infos").getInt("_duration") >= 0);
        assertEquals(events.get(0).getString("session"), end.getString("session"));
        // An event tracked after onExit carries no session field.
        assertFalse(events.get(2).has("session"));
    }

    @Test
    public void analyticsSwitchesTurnServicesOnAndOff() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        // Turning Umeng on with 1 first sets debug mode, and onExit ends with onKillProcess, for
        // four calls in all.
        DataAgent.initUmAnalytics(activity, 1);
        DataAgent.initFbAnalySwitch(activity, false);
        DataAgent.initGaAnalySwitch(activity, false);
        DataAgent.onCreate(activity);
        DataAgent.onResume(activity);
        DataAgent.onPause(activity);
        DataAgent.onExit(activity);
        assertTrue(AppEventsLogger.calls.isEmpty());
        assertTrue(GoogleAnalytics.calls.isEmpty());
        assertEquals(4, MobclickAgent.calls.size());
        assertEquals("setDebugMode true", MobclickAgent.calls.get(0));
        assertTrue(MobclickAgent.calls.get(3).startsWith("onKillProcess"));
        // the switch setters started the module themselves
        assertEquals("session", sent().get(0).getString("token"));
    }

    @Test
    public void trackEventSendsGameTokensAndRejectsBadOnes() throws Exception {
        DataAgent.initData(app);
        DataAgent.trackEvent("user_level", infos("_user_level", "12"));
        DataAgent.trackEvent("level_info", infos("_level", "3", "_state", "2"));
        DataAgent.trackEvent("pay_info", infos("_product_id", "p1", "_transaction_id", "t1",
                "_price", "0.99", "_currency", "USD", "_state", "1"));
        DataAgent.trackEvent("open", null);
        // State 2 passes for level_info while 5 is rejected with YiException, so nothing is sent
        // for it.
        expectRejected("level_info", infos("_level", "3", "_state", "5"));
        List<JSONObject> events = sent();
        assertEquals(4, events.size());
        assertEquals("user_level", events.get(0).getString("token"));
        assertEquals("12", events.get(0).getJSONObject("infos").getString("_user_level"));
        assertEquals("2", events.get(1).getJSONObject("infos").getString("_state"));
        assertEquals("0.99", events.get(2).getJSONObject("infos").getString("_price"));
        // A null infos map is sent as an empty infos object.
        assertEquals(0, events.get(3).getJSONObject("infos").length());
    }

    @Test
    public void trackAdEventSendsCodesAndDefaults() throws Exception {
        DataAgent.initData(app);
        DataAgent.trackAdEvent("banner", "show", "ca-1", "com.host", "admob", "2");
        DataAgent.trackAdEvent("video", "click", null, "NULL", "facebook", "null");
        // a missing platform is a mistake: nothing is sent and nothing is thrown
        DataAgent.trackAdEvent("banner", "show", "ca-1", "com.host", null, "1");
        List<JSONObject> events = sent();
        assertEquals(2, events.size());
        assertEquals("ad_info", events.get(0).getString("token"));
        assertInfos(events.get(0), "_platform", "admob", "_page", "com.host", "_adid", "ca-1",
                "_layer", "2", "_adtype", "2", "_etype", "1");
        // The second call maps video to type 5 and click to event 2. The null id and the "NULL"
        // and "null" strings all come out as "0".
        assertInfos(events.get(1), "_platform", "facebook", "_page", "0", "_adid", "0",
                "_layer", "0", "_adtype", "5", "_etype", "2");
    }

    @Test
    public void trackTaskEventSendsTaskFields() throws Exception {
        DataAgent.initData(app);
        DataAgent.trackTaskEvent("list", "show", "main", "7", "com.target", "1", "pub");
        DataAgent.trackTaskEvent(null, "", null, "8", null, null, null);
        // a missing task id is a mistake: nothing is sent
        DataAgent.trackTaskEvent("list", "show", "main", null, "com.target", "1", "pub");
        List<JSONObject> events = sent();
        assertEquals(2, events.size());
        assertEquals("task_info", events.get(0).getString("token"));
        assertInfos(events.get(0), "_task_enter", "list", "_task_event", "show", "_task_page", "main",
                "_taskid", "7", "_task_target_id", "com.target", "_task_type", "1", "_ad_pubid", "pub");
        // The nulls and the empty event come out as "0", but the null publisher id comes out as an
        // empty string.
        assertInfos(events.get(1), "_task_enter", "0", "_task_event", "0", "_task_page", "0",
                "_taskid", "8", "_task_target_id", "0", "_task_type", "0", "_ad_pubid", "");
    }

    @Test
    public void trackSelfEventSendsOwnAdFields() throws Exception {
        DataAgent.initData(app);
        DataAgent.trackSelfEvent("icon", "pic1", "click", "menu", "com.ad", "pub", "adboost");
        DataAgent.trackSelfEvent("banner", null, "show", "", null, null, "adboost");
        List<JSONObject> events = sent();
        assertEquals(2, events.size());
        assertEquals("adb_info", events.get(0).getString("token"));
        assertInfos(events.get(0), "_adtype", "1", "_pic", "pic1", "_page", "menu",
                "_pkgname", "com.ad", "_etype", "2", "_ad_pubid", "pub");
        // The empty page becomes "0", while the null picture, package and publisher id become
        // empty strings.
        assertInfos(events.get(1), "_adtype", "2", "_pic", "", "_page", "0",
                "_pkgname", "", "_etype", "1", "_ad_pubid", "");
    }

    @Test
    public void verifyPurchaseIsNeverConfirmedByTheStandIn() {
        List<String> results = new ArrayList<>();
        PurchaseData purchase = new PurchaseData("p1", "t1", "receipt");
        // The first call uses the default answer, not verified, and reports false.
        DataAgent.verifyPurchase(purchase, (verified, message) -> results.add("" + verified));
        AdjustPurchase.answer = ADJPVerificationState.ADJPVerificationStatePassed;
        try {
            DataAgent.verifyPurchase(purchase, (verified, message) -> results.add("" + verified));
        } finally {
            // Restored in finally so that later tests see the default answer even if the call
            // throws.
            AdjustPurchase.answer = ADJPVerificationState.ADJPVerificationStateNotVerified;
        }
        assertEquals("[false, true]", results.toString());
        // The recorded call lists receipt, transaction id and product id, in that order.
        assertTrue(AdjustPurchase.calls.contains("verifyPurchase receipt t1 p1"));
    }

    @Test
    public void typeAndEventCodes() throws Exception {
        DataAgent.initData(app);
        String[] types = {"icon", "banner", "interstitial", "native", "video", "offer", "more",
                "push", "selfnative", "gift", "interstitial_video", "splash"};
        String[] events = {"show", "click", "install", "close", "init", "load", "fetched", "failed",
                "close_in", "click_in", "hover"};
        for (String type : types) {
            DataAgent.trackAdEvent(type, "show", "id", "page", "admob", "1");
        }
        for (String event : events) {
            DataAgent.trackSelfEvent("icon", "pic", event, "page", "pkg", "pub", "adboost");
        }
        StringBuilder codes = new StringBuilder();
        for (JSONObject sent : sent()) {
            JSONObject infos = sent.getJSONObject("infos");
            codes.append(sent.getString("token").equals("ad_info") ? infos.getString("_adtype")
                    : infos.getString("_etype")).append(' ');
        }
        // The first twelve codes are the ad types in order: icon 1 through gift 10,
        // interstitial_video 100, and splash 0. The last eleven are the event types: show 1
        // through failed 8, close_in 100, click_in 101, and hover 0.
        assertEquals("1 2 3 4 5 6 7 8 9 10 100 0 1 2 3 4 5 6 7 8 100 101 0 ", codes.toString());
    }

    @Test
    public void switchesOffStopEachModuleButNotAdjust() throws Exception {
        DataAgent.initData(app);
        AnalyticsManager.adjustEnabled = true;
        AdjustConfig.eventTokens = new HashMap<>();
        // Keys read page_type_platform_event: the null page of the banner call gives the key
        // prefix 0.
        AdjustConfig.eventTokens.put("0_banner_admob_show", "tok1");
        AdjustConfig.eventTokens.put("menu_icon_adboost_click", "tok2");
        Map<String, String> app = AdConfig.getInstance().appMap;
        for (String module : new String[]{"game", "ad", "task", "boost"}) {
            // All four stat switches are off, and together they stop every tracking call below
            // from reaching the server.
            app.put("stat_" + module, "0");
        }
        DataAgent.trackEvent("open", null);
        // with "game" off even a bad token passes without a check
        DataAgent.trackEvent("", null);
        DataAgent.trackAdEvent("banner", "show", "id", null, "admob", "1");
        DataAgent.trackTaskEvent("list", "show", "main", "7", "t", "1", "pub");
        DataAgent.trackSelfEvent("icon", "pic", "click", "menu", "pkg", "pub", "adboost");
        DataAgent.trackSelfEvent("icon", "pic", "show", "menu", "pkg", "pub", "adboost");
        assertTrue(sent().isEmpty());
        // Adjust still gets the two mapped events. The self-event "show" has no token in the map,
        // so it adds nothing.
        assertEquals("[trackEvent tok1, trackEvent tok2]", Adjust.calls.toString());

        app.put("stat_ad", "1");
        DataAgent.trackAdEvent("banner", "show", "id", null, "admob", "1");
        // Turning stat_ad back on alone lets the next ad event through.
        assertEquals(1, sent().size());
    }

    @Test
    public void gameTokenChecks() throws Exception {
        DataAgent.initData(app);
        ConcurrentHashMap<String, String> ten = new ConcurrentHashMap<>();
        for (int i = 0; i < 10; i++) {
            ten.put("_k" + i, "v" + i);
        }
        DataAgent.trackEvent("bonus", ten);
        ConcurrentHashMap<String, String> eleven = new ConcurrentHashMap<>(ten);
        eleven.put("_k10", "v10");
        // Ten info keys pass and an eleventh is rejected.
        expectRejected("bonus", eleven);
        expectRejected("", null);
        expectRejected("user_level", infos("_user_level", "twelve"));
        expectRejected("user_level", infos("_user_level", "12", "_extra", "1"));
        expectRejected("level_info", infos("_level", "3"));
        expectRejected("pay_info", infos("_product_id", "p1", "_transaction_id", "t1",
                "_price", "cheap", "_currency", "USD", "_state", "1"));
        // Price must be a number, and pay state 0 is rejected where 1 passed earlier.
        expectRejected("pay_info", infos("_product_id", "p1", "_transaction_id", "t1",
                "_price", "0.99", "_currency", "USD", "_state", "0"));
        List<JSONObject> events = sent();
        // Only the ten-key event arrives, so none of the rejected calls sent anything.
        assertEquals(1, events.size());
        assertEquals(10, events.get(0).getJSONObject("infos").length());
    }

    private static void expectRejected(String token, ConcurrentHashMap<String, String> infos) {
        try {
            DataAgent.trackEvent(token, infos);
            // fail throws an AssertionError, which the catch of Exception does not take, so an
            // accepted token still fails the test.
            fail("accepted " + token + " " + infos);
        } catch (Exception e) {
            assertTrue(e instanceof YiException);
        }
    }

    private static ConcurrentHashMap<String, String> infos(String... keyValues) {
        ConcurrentHashMap<String, String> infos = new ConcurrentHashMap<>();
        // Reads the arguments as key, value pairs; an odd count throws
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < keyValues.length; i += 2) {
            infos.put(keyValues[i], keyValues[i + 1]);
        }
        return infos;
    }

    private static void assertInfos(JSONObject event, String... keyValues) throws Exception {
        JSONObject infos = event.getJSONObject("infos");
        // The size check means an extra field the test does not expect also fails.
        assertEquals(keyValues.length / 2, infos.length());
        for (int i = 0; i < keyValues.length; i += 2) {
            assertEquals(keyValues[i], keyValues[i + 1], infos.getString(keyValues[i]));
        }
    }

    /**
     * The events that reached the server, in order: a marker sent last (the sender keeps order)
     * shows that all before it have arrived.
     */
    private static List<JSONObject> sent() throws Exception {
        StatisticsSender.send("marker", null);
        List<JSONObject> events = new ArrayList<>();
        // Each pass rebuilds the list from everything received so far and polls every 20 ms for up
        // to 10 s.
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; ) {
            events.clear();
            for (SdkServer.Received received : server.received) {
                // Every request must be a statistics post; any other path fails the test.
                assertEquals("/statistics", received.path);
                events.add(new JSONObject(received.body));
            }
            if (!events.isEmpty() && events.get(events.size() - 1).getString("token").equals("marker")) {
                // Clears only once the marker is seen, so the next call of sent() starts empty.
                server.received.clear();
                return events.subList(0, events.size() - 1);
            }
            Thread.sleep(20);
        }
        throw new AssertionError("the statistics did not arrive: " + events);
    }

    private static void setField(Class<?> type, Object target, String name, Object value)
            throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
    }
}
