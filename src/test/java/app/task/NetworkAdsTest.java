/*
 * Drives each network adapter through its singleton. A test loads, runs the main looper, checks
 * readiness, shows the ad and dismisses the dialog or activity it opens. Then it checks that the
 * dispatcher's events reached the server with the right platform, ad id and type. Some tests also
 * check the fallback to an own ad and that a reward comes only from a finished video. Adapters are
 * shared singletons, so a test resets the state it changes, such as
 * FineInterstitialAd.interstitial.
 */
package app.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.mobvista.msdk.videocommon.download.NetStateOnReceive;
import com.obvadex.commons.R;
import com.obvadex.commons.ads.model.AdData;
import com.tapjoy.Tapjoy;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * Each network adapter as a host app uses it: load (with ad data that names no type), ready, show,
 * and the events the dispatcher records for it, with the adapter's type.
 */
public class NetworkAdsTest extends AdTestBase {

    private int dp(int dp) {
        // Converts dp to pixels at the activity's density, e.g. 320 dp at density 1.0 is 320 px.
        return (int) (dp * activity.getResources().getDisplayMetrics().density);
    }

    @Test
    public void admobBannerAndInterstitial() throws Exception {
        AdMobBannerAd banner = AdMobBannerAd.getInstance();
        banner.loadAd(new AdData("admob", "admob-b"));
        // Not ready before idle, because the load finishes on the main looper.
        assertFalse(banner.isAdReady());
        idle();
        assertTrue(banner.isAdReady());
        ViewGroup view = (ViewGroup) banner.getView();
        // banner_style 0: the standard 320x50 size
        assertEquals(dp(320), view.getChildAt(0).getLayoutParams().width);
        // The click records the banner's CLICK event.
        view.getChildAt(0).performClick();
        banner.onPause(activity);
        // Only exercises the lifecycle calls; no event is checked for them.
        banner.onResume(activity);

        AdMobInterstitialAd interstitial = AdMobInterstitialAd.getInstance();
        interstitial.loadAd(new AdData("admob", "admob-i"));
        idle();
        assertTrue(interstitial.isAdReady());
        interstitial.show("pause");
        idle();
        // Closing the shown dialog uses up the interstitial, so it is no longer ready.
        closeShownDialog();
        assertFalse(interstitial.isAdReady());

        // Only the listed events are checked; an event left out, such as the banner's INIT, may
        // still occur.
        assertAdEvents("admob", "admob-b", BANNER, LOAD, FETCHED, CLICK);
        assertAdEvents("admob", "admob-i", INTERSTITIAL, INIT, LOAD, FETCHED, SHOW, CLOSE);
    }

    @Test
    public void facebookBannerAndInterstitial() throws Exception {
        FacebookBannerAd banner = FacebookBannerAd.getInstance();
        banner.loadAd(new AdData("facebook", "fb-b"));
        idle();
        assertTrue(banner.isAdReady());
        ViewGroup view = (ViewGroup) banner.getView();
        view.getChildAt(0).performClick();

        FacebookInterstitialAd interstitial = FacebookInterstitialAd.getInstance();
        interstitial.loadAd(new AdData("facebook", "fb-i"));
        // Not ready until the main looper runs the load.
        assertFalse(interstitial.isAdReady());
        idle();
        assertTrue(interstitial.isAdReady());
        interstitial.show("pause");
        idle();
        closeShownDialog();
        assertFalse(interstitial.isAdReady());

        assertAdEvents("facebook", "fb-b", BANNER, LOAD, FETCHED, CLICK);
        assertAdEvents("facebook", "fb-i", INTERSTITIAL, INIT, LOAD, FETCHED, SHOW, CLOSE);
    }

    @Test
    public void adcolonyNativeInterstitialAndRewardedVideo() throws Exception {
        AdColonyNativeAd nativeAd = AdColonyNativeAd.getInstance();
        // The container must be set before show, which places the ad view in it.
        nativeAd.container = new RelativeLayout(activity);
        nativeAd.loadAd(new AdData("adcolony", "app_zn"));
        idle();
        assertTrue(nativeAd.isAdReady());
        nativeAd.show("menu");
        // The container's first child is the shown ad; clicking its first child records CLICK.
        ViewGroup shown = (ViewGroup) nativeAd.container.getChildAt(0);
        shown.getChildAt(0).performClick();

        AdColonyInterstitialAd interstitial = AdColonyInterstitialAd.getInstance();
        // a load with no activity in front fails over to the own interstitial and leaves the next load free
        ActivityHolder.activity = null;
        interstitial.loadAd(new AdData("adcolony", "app_zi"));
        ActivityHolder.activity = activity;
        // The fallback built the own interstitial.
        assertNotNull(FineInterstitialAd.getInstance().interstitial);
        // built on this test's app: the own ads' test builds its own
        FineInterstitialAd.getInstance().interstitial = null;
        // A second load with the activity back in front.
        interstitial.loadAd(new AdData("adcolony", "app_zi"));
        idle();
        assertTrue(interstitial.isAdReady());
        interstitial.show("pause");
        idle();
        closeShownDialog();
        assertFalse(interstitial.isAdReady());

        AdColonyVideoAd video = AdColonyVideoAd.getInstance();
        video.loadAd(new AdData("adcolony", "app_zv"));
        idle();
        assertTrue(video.isAdReady());
        // The "reward" placement; the log below comes from the adapter's reward callback.
        video.show("reward");
        idle();
        closeShownDialog();
        assertFalse(video.isAdReady());
        assertTrue(logged("onRewarded [adcolony][video]"));

        assertAdEvents("adcolony", "app_zn", NATIVE, INIT, LOAD, FETCHED, CLICK);
        assertAdEvents("adcolony", "app_zi", INTERSTITIAL, INIT, LOAD, FETCHED, SHOW, CLOSE);
        assertAdEvents("adcolony", "app_zv", VIDEO, INIT, LOAD, FETCHED, SHOW, CLOSE);
    }

    @Test
    public void mobvistaRewardedVideo() throws Exception {
        MobvistaVideo video = MobvistaVideo.getInstance();
        video.loadAd(new AdData("mobvista", "app_key_unit"));
        idle();
        assertTrue(video.isAdReady());
        video.show("reward");
        idle();
        closeShownDialog();
        assertFalse(video.isAdReady());
        assertTrue(logged("onRewarded [mobvista][video]"));
        // a video closed before its end gives no reward
        ShadowLog.clear();
        new MobvistaVideoListener(video).onAdClose(false, "Virtual Item", 1);
        assertFalse(logged("onRewarded [mobvista][video]"));
        // onDestroy drops the handler; the next activity's load builds a new one with its receiver
        video.loadAd(new AdData("mobvista", "app_key_unit"));
        idle();
        video.onDestroy(activity);
        assertFalse(video.isAdReady());
        // Puts a new activity in front for the next load.
        Robolectric.buildActivity(Activity.class).setup();
        video.loadAd(new AdData("mobvista", "app_key_unit"));
        idle();
        assertTrue(video.isAdReady());
        // The new load registers Mobvista's network receiver again.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream()
                .anyMatch(r -> r.broadcastReceiver instanceof NetStateOnReceive));
        assertAdEvents("mobvista", "app_key_unit", VIDEO, LOAD, FETCHED, SHOW, CLOSE);
    }

    @Test
    public void tapjoyVideoAfterConnect() throws Exception {
        TapjoyVideoAd video = TapjoyVideoAd.getInstance();
        // The ad id is passed as it stands.
        video.loadAd(new AdData("tapjoy", "key||video"));
        // Tapjoy connects only once the main looper runs.
        assertFalse(Tapjoy.isConnected());
        idle();
        assertTrue(Tapjoy.isConnected());
        assertTrue(video.isAdReady());
        video.show("reward");
        idle();
        closeShownDialog();
        assertFalse(video.isAdReady());
        assertTrue(logged("onRewarded [tapjoy][video]"));
        assertTrue(logged("onAdViewEnd [tapjoy][video]"));
        // a dismiss without a completed video gives no reward
        ShadowLog.clear();
        new TapjoyPlacementListener(video).onContentDismiss(null);
        assertFalse(logged("onRewarded [tapjoy][video]"));
        assertAdEvents("tapjoy", "key||video", VIDEO, INIT, LOAD, FETCHED, SHOW, CLOSE);
    }

    @Test
    public void ownBannerInterstitialAndNative() throws Exception {
        FineBannerAd banner = FineBannerAd.getInstance();
        // Own ads need no ad data.
        banner.loadAd(null);
        idle();
        assertTrue(banner.isAdReady());
        // a second load is issued too and ends
        banner.loadAd(null);
        idle();
        // loading is cleared once the second load ends.
        assertFalse(banner.loading);
        ViewGroup view = (ViewGroup) banner.getView();
        // Here the own banner view itself is 320 dp wide, while the AdMob test checks its child.
        assertEquals(dp(320), view.getLayoutParams().width);
        view.getChildAt(0).performClick();
        // The click opens a market link for the served ad's package.
        assertEquals("market://details?id=com.ads.banner", nextStartedActivity().getDataString());

        FineInterstitialAd interstitial = FineInterstitialAd.getInstance();
        interstitial.loadAd(null);
        // Ready at once, without running the looper.
        assertTrue(interstitial.isAdReady());
        interstitial.show("pause");
        // Show starts AdActivity; the helper taps ad row 0 and then Close.
        runAdActivity(nextStartedActivity(), 0, "Close");

        FineNativeAd nativeAd = FineNativeAd.getInstance();
        nativeAd.container = new RelativeLayout(activity);
        nativeAd.loadAd(new AdData("fine_adboost", "own-n"));
        idle();
        assertTrue(nativeAd.isAdReady());
        nativeAd.show("menu");
        ViewGroup shown = (ViewGroup) nativeAd.container.getChildAt(0);
        // The shown view is a direct child of the container.
        assertSame(nativeAd.container, shown.getParent());
        shown.findViewById(R.id.easygame_adAction).performClick();

        // Own ads loaded without data record under id "0"; the native ad's SHOW uses its own-n
        // data.
        assertAdEvents("fine_adboost", "0", BANNER, INIT, LOAD, FETCHED, CLICK);
        assertAdEvents("fine_adboost", "0", INTERSTITIAL, INIT, LOAD, FETCHED, SHOW, CLICK, CLOSE);
        assertAdEvents("fine_adboost", "0", NATIVE, INIT, LOAD, FETCHED, CLICK);
        assertAdEvents("fine_adboost", "own-n", NATIVE, SHOW);
    }
}
