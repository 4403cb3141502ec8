/*
 * Tests the ad rules on the set-up of AdTestBase. Each test swaps in a config through useConfig
 * where needed and drives ad units by running the main looper. It checks the outcome through the
 * ad events that reach the local server. The tests cover weight picking, fallback after a failed
 * load, readiness of the own ad, errors from own ads and the close button.
 */
package app.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.obvadex.commons.adboost.OfferAd;
import com.obvadex.commons.ads.model.AdData;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/**
 * The rules the ad jobs rest on: the weights, the dispatcher's fallback on no fill (to an own ad
 * too), readiness, and the own ads without data or network.
 */
public class AdRulesTest extends AdTestBase {

    /**
     * %s takes one or more type rules; they come after the default rule of priority 1, and rule()
     * gives them priority 2, so they win for their types.
     */
    private static final String CONFIG = "{\"cfg\": {\"app\": {\"offer\": \"1\"}, \"adtype_ctrl\": {\"ad_weight\": ["
            + "{\"adtype\": \"default\", \"weight\": \"1:1\", \"priority\": 1}, %s]}}, \"adboost\": {}}";

    private static String rule(String adType, String weight) {
        return "{\"adtype\": \"" + adType + "\", \"weight\": \"" + weight + "\", \"priority\": 2}";
    }

    @Test
    public void weightsGiveNetworksAndOwnAdsTheirShare() {
        useConfig(String.format(CONFIG, rule("banner", "0:1") + ", " + rule("video", "1:0")));
        AdConfig config = AdConfig.getInstance();
        // "adboost:network": the type's rule of highest priority counts, others take the default
        assertEquals(1, config.pickWeighted("banner", null, true));
        // Read with the comment above: true asks for the network share and false for the own
        // share, and a zero share yields -1; video's 1:0 mirrors banner's 0:1.
        assertEquals(-1, config.pickWeighted("banner", null, false));
        assertEquals(-1, config.pickWeighted("video", null, true));
        assertEquals(1, config.pickWeighted("video", null, false));
        // Native has no rule of its own, so the default 1:1 gives both sides a share.
        assertTrue(config.pickWeighted("native", null, true) != -1);
        assertTrue(config.pickWeighted("native", null, false) != -1);
    }

    @Test
    public void noFillFallsBackToTheNextNetworkTheWeightsAllow() throws Exception {
        // Mobvista is loaded and ready first, so it can take the fallback.
        MobvistaVideo mobvista = MobvistaVideo.getInstance();
        mobvista.loadAd(ad("mobvista", "app_key_next", "video"));
        idle();
        AdColonyVideoAd adcolony = AdColonyVideoAd.getInstance();
        // a zone AdColony was not configured with gets no fill
        adcolony.loadAd(ad("adcolony", "app_zx", "video"));
        idle();
        assertFalse(adcolony.isAdReady());
        assertTrue(mobvista.isAdReady());
        // AdColony's failed load is recorded as INIT, LOAD and FAILED.
        assertAdEvents("adcolony", "app_zx", VIDEO, INIT, LOAD, FAILED);
        // Two FETCHED events: Mobvista's own load and the one the fallback issued.
        waitFor(() -> countAdEvents("mobvista", "app_key_next", VIDEO, FETCHED) == 2);

        // with no share for the networks, nothing follows the no fill
        useConfig(String.format(CONFIG, rule("video", "1:0")));
        // Reloads with the data of the failed load.
        adcolony.loadAd(adcolony.adData);
        idle();
        waitFor(() -> countAdEvents("adcolony", "app_zx", VIDEO, FAILED) == 2);
        // Gives any fallback time to start; Mobvista's LOAD count must stay at the two from the
        // first part.
        Thread.sleep(500);
        assertEquals(2, countAdEvents("mobvista", "app_key_next", VIDEO, LOAD));
    }

    @Test
    public void ownAdReachedByFallbackRecordsItsShow() throws Exception {
        FineNativeAd own = FineNativeAd.getInstance();
        // an own ad the host never loaded
        own.adData = null;
        // The container gives show a place to put the view.
        own.container = new RelativeLayout(activity);
        AdColonyNativeAd adcolony = AdColonyNativeAd.getInstance();
        adcolony.loadAd(new AdData("adcolony", "app_zy"));
        idle();
        assertAdEvents("adcolony", "app_zy", NATIVE, FAILED);
        // The fallback makes the own ad ready without any load from the test.
        waitFor(own::isAdReady);
        own.show("menu");
        // Without ad data, the own ad records under platform fine_adboost and id "0".
        assertAdEvents("fine_adboost", "0", NATIVE, SHOW);
    }

    @Test
    public void ownAdsWithoutDataOrNetworkReportIt() throws Exception {
        useConfig(String.format(CONFIG, rule("interstitial", "1:1")));
        List<String> heard = new ArrayList<>();
        // Collects the error messages in the order they arrive.
        AdEventListener listener = new AdEventListener() {
            @Override
            public void onAdError(AdEvent ad, com.obvadex.commons.adboost.AdError error) {
                heard.add(error.getErrorMessage());
            }
        };
        IconAd icon = new IconAd();
        icon.setListener(listener);
        icon.load(activity);
        NativeAd nativeAd = new NativeAd();
        nativeAd.setListener(listener);
        nativeAd.load(activity);
        OfferAdLoader offer = new OfferAdLoader();
        offer.setListener(listener);
        offer.load(activity);
        assertFalse(InterstitialAd2.isAvailable("pause"));
        // offline: the SDK's config fetch fails (there is none here) and finds no network
        shadowOf(AppContext.context.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        SdkConfig.init();
        try {
            // Waits for SdkConfig's background check to clear the flag.
            waitFor(() -> !AdSwitch.networkAvailable);
            icon.load(activity);
        } finally {
            // Restored in finally because the flag is static and would carry into later tests.
            AdSwitch.networkAvailable = true;
        }
        // Three no-fill errors from the first loads of icon, native and offer, then a network
        // error from the offline icon load.
        assertEquals(List.of("no fill", "no fill", "no fill", "network error"), heard);
    }

    @Test
    public void closeButtonClosesOnATap() throws Exception {
        AdController controller = new AdController();
        controller.adData = ad("facebook", "fb-close", "interstitial");
        // Marks the interstitial as loaded without a real load.
        controller.loaded = true;
        View.OnTouchListener close = new CloseButtonTouchListener(controller);
        long now = SystemClock.uptimeMillis();
        // Touch down is consumed; the close happens on touch up.
        assertTrue(close.onTouch(null, MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0)));
        close.onTouch(null, MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 0, 0));
        assertFalse(controller.loaded);
        assertAdEvents("facebook", "fb-close", INTERSTITIAL, CLOSE);
    }
}
