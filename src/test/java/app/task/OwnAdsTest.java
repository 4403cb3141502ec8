/*
 * Exercises the SDK's own ad types (icon, native, interstitial, more, exit and offer wall) end to
 * end through a host activity. Each test attaches one shared listener that appends every event it
 * hears to the ordered list heard. It then loads and shows the ad and drives AdActivity or the
 * delivered view with taps. Finally it compares heard as a whole list and waits until the matching
 * self-event has reached the server. Because whole lists are compared, both the order of events
 * and any repeated events count.
 */
package app.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvadex.commons.R;
import com.obvadex.commons.adboost.AdActivity;
import com.obvadex.commons.adboost.AdError;
import com.obvadex.commons.adboost.OfferAd;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The SDK's own ads (the config's "adboost" part) as a host app uses them, with AdActivity and the
 * receivers that bring its events back.
 */
public class OwnAdsTest extends AdTestBase {

    // DataAgent's codes of the own ad types
    static final String ICON = "1", OFFER = "6", MORE = "7";

    /**
     * Compared whole against expected lists, so a missing, extra or reordered event fails a test;
     * offerWallOfOneTaskType fills it from its own listener instead of the shared one.
     */
    final List<String> heard = new ArrayList<>();

    /**
     * The last view handed to onAdViewLoaded, or re-handed by onViewRemoved; the icon test reads
     * it as an ImageView.
     */
    View delivered;

    /**
     * Records nothing on onAdReady, so ready events never show up in heard.
     */
    final AbstractAdListener listener = new AbstractAdListener() {
        @Override
        public void onAdReady(AdEvent ad) {
        }

        @Override
        public void onAdLoaded(AdEvent ad) {
            heard.add("loaded");
        }

        @Override
        public void onAdError(AdEvent ad, AdError error) {
            heard.add(error.getErrorMessage());
        }

        @Override
        public void onAdShown(AdEvent ad) {
            heard.add("shown");
        }

        @Override
        public void onAdClicked(AdEvent ad) {
            heard.add("clicked");
        }

        @Override
        public void onAdClosed(AdEvent ad) {
            heard.add("closed");
        }

        @Override
        public void onAdViewLoaded(AdEvent ad, View view) {
            heard.add("view");
            delivered = view;
            activity.setContentView(view);
        }

        @Override
        public void onViewRemoved(AdEvent ad, View view) {
            // A removed view is routed through onAdViewLoaded, so it is recorded as another "view"
            // and becomes the activity's content again.
            onAdViewLoaded(ad, view);
        }
    };

    /** Waits for an own ad's event (DataAgent.trackSelfEvent) to reach the server. */
    void assertSelfEvent(String pkg, String adType, String event) throws InterruptedException {
        // Polls the adb_info events through the base class's waitFor until one matches all three
        // fields: package, type code and event code. Events from other ads in the same run are
        // ignored.
        waitFor(() -> events("adb_info").stream().anyMatch(e -> pkg.equals(e.optString("_pkgname"))
                && adType.equals(e.optString("_adtype")) && event.equals(e.optString("_etype"))));
    }

    static void waitForImage(ImageView image) throws InterruptedException {
        // The image is fetched in the background, so the drawable stays null until it arrives.
        waitFor(() -> image.getDrawable() != null);
    }

    @Test
    public void iconAd() throws Exception {
        IconAd icon = new IconAd();
        icon.setListener(listener);
        icon.load(activity);
        // Idles so the loaded view is delivered to the listener and delivered is set before it is
        // cast.
        idle();
        ImageView view = (ImageView) delivered;
        waitForImage(view);
        view.performClick();
        // no store app on this device: the icon's app is shown in AdActivity, whose tap opens the store
        Intent intent = nextStartedActivity();
        assertTrue(intent.getBooleanExtra("icon_show", false));
        runAdActivity(intent, 0, "Close");
        // The Close run of AdActivity is what leads to a market intent for the icon's package.
        assertEquals("market://details?id=com.ads.icon", nextStartedActivity().getDataString());
        // The icon reports only the view and the click: no loaded, shown or closed event is
        // expected.
        assertEquals(List.of("view", "clicked"), heard);
        assertSelfEvent("com.ads.icon", ICON, SHOW);
        assertSelfEvent("com.ads.icon", ICON, CLICK);
    }

    @Test
    public void nativeAd() throws Exception {
        NativeAd nativeAd = new NativeAd();
        nativeAd.setListener(listener);
        nativeAd.load(activity);
        idle();
        nativeAd.show();
        // The title text is expected to come from the served config's native ad.
        assertEquals("Native game", ((TextView) activity.findViewById(R.id.easygame_adTitle)).getText().toString());
        waitForImage(activity.findViewById(R.id.easygame_adMedia));
        activity.findViewById(R.id.easygame_adAction).performClick();
        assertEquals("market://details?id=com.ads.native", nextStartedActivity().getDataString());
        assertEquals(List.of("view", "clicked"), heard);
        assertSelfEvent("com.ads.native", NATIVE, SHOW);
        assertSelfEvent("com.ads.native", NATIVE, CLICK);
    }

    @Test
    public void interstitialAd() throws Exception {
        // Availability for the "pause" place is checked before any load, so it must follow from
        // the config alone.
        assertTrue(InterstitialAd2.isAvailable("pause"));
        InterstitialAd2 interstitial = new InterstitialAd2();
        interstitial.setListener(listener);
        interstitial.load(activity);
        interstitial.show("pause");
        AdActivity adActivity = runAdActivity(nextStartedActivity(), 0, "Close");
        // After the Close run, AdActivity is expected to be finishing.
        assertTrue(adActivity.isFinishing());
        // The first row's image view is still reachable after closing, and its image must arrive.
        waitForImage((ImageView) ((ViewGroup) rows(adActivity).getChildAt(0)).getChildAt(0));
        assertEquals(List.of("loaded", "shown", "clicked", "closed"), heard);
        assertSelfEvent("com.ads.inter", INTERSTITIAL, SHOW);
        interstitial.destroy();
    }

    @Test
    public void moreAdFromTheConfig() throws Exception {
        MoreAd more = new MoreAd();
        more.setListener(listener);
        more.load(activity);
        more.show();
        // Row index 1 is tapped, so the click is expected for the second ad, com.ads.more2.
        AdActivity adActivity = runAdActivity(nextStartedActivity(), 1, "Close");
        // The more list is expected to hold three rows.
        assertEquals(2 + 1, rows(adActivity).getChildCount());
        assertEquals(List.of("loaded", "shown", "clicked", "closed"), heard);
        assertSelfEvent("com.ads.more2", MORE, CLICK);
        more.destroy();
    }

    @Test
    public void exitAdAndExitDialog() throws Exception {
        ExitAd exit = new ExitAd();
        exit.setListener(listener);
        exit.load(activity);
        exit.show();
        Intent intent = nextStartedActivity();
        // The exit intent carries show_ad, unlike the icon intent, which carries icon_show.
        assertTrue(intent.getBooleanExtra("show_ad", false));
        // "No" leaves the app running: nothing is reported closed
        runAdActivity(intent, -1, "No");
        assertEquals(List.of("loaded", "shown"), heard);
        // The same intent is run again: it reports shown a second time, and the Exit button adds
        // closed.
        runAdActivity(intent, -1, "Exit");
        assertEquals(List.of("loaded", "shown", "shown", "closed"), heard);

        heard.clear();
        ExitAdListener exitListener = new ExitAdListener() {
            @Override
            public void onExit() {
                heard.add("exit");
            }

            @Override
            public void onNo() {
                heard.add("no");
            }
        };
        // Posted on the shared handler and idled so the dialog is created on the main looper
        // before it is fetched.
        ActivityHolder.handler.post(new ExitTask(activity, exitListener));
        idle();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        // A direct run after finish is expected to report exit without any button being pressed,
        // giving the final order no, exit.
        activity.finish();
        new ExitTask(activity, exitListener).run();
        assertEquals(List.of("no", "exit"), heard);
    }

    @Test
    public void offerWallOfOneTaskType() throws Exception {
        // the offer template comes with the config (AdConfig.parse)
        waitFor(() -> new File(AdDebug.templateDir, "template/offer.html").exists());
        OfferAd offer = new OfferAd();
        // OfferAd takes its own listener type through a field, so events from this test do not
        // pass through the shared listener.
        offer.adListener = new AdListener2() {
            @Override
            public void onAdError(String msg) {
                heard.add(msg);
            }

            @Override
            public void onAdLoaded() {
                heard.add("loaded");
            }

            @Override
            public void onAdClicked() {
                heard.add("clicked");
            }

            @Override
            public void onAdClosed() {
                heard.add("closed");
            }
        };
        offer.load(activity);
        // showOffer(2) limits the wall to one task type; the first row is expected to be "Offer
        // two", and the row count is 2.
        offer.showOffer(2);
        AdActivity adActivity = runAdActivity(nextStartedActivity(), 0, "Close");
        // The row text holds several lines; only the first line, the title, is compared.
        assertEquals("Offer two", ((TextView) ((ViewGroup) rows(adActivity).getChildAt(0)).getChildAt(1))
                .getText().toString().split("\n")[0]);
        assertEquals(1 + 1, rows(adActivity).getChildCount());
        // The offer wall reports no shown event, only loaded, clicked and closed.
        assertEquals(List.of("loaded", "clicked", "closed"), heard);
        assertSelfEvent("com.ads.offer2", OFFER, CLICK);
    }
}
