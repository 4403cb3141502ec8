/*
 * Builds the ad screen in code from intent extras. onCreate chooses the ads by icon_show first and
 * then by view_type. It stacks one adView row per ad above the Close button, or above the Exit and
 * No buttons, inside a scroll view, and reports each ad as shown. Events leave through send as an
 * ACTION_EVENT broadcast limited to this package and tagged with uniqueId, so only the receiver
 * holding the same id reacts. BannerAdView also uses adView, so a change to its layout, or to the
 * res it records, affects banners too.
 */
package com.obvadex.commons.adboost;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.obvadex.commons.adboost.model.SelfAdData;
import com.obvadex.commons.adboost.model.SelfImageInfo;

import java.util.ArrayList;
import java.util.List;

import app.task.AdClickHandler;
import app.task.AdConstants;
import app.task.AdDataStore;
import app.task.AdDebug;
import app.task.AdReporter;
import app.task.AdSwitch;
import app.task.ImageLoader;

/**
 * Full screen of the own ads: an interstitial (page "exit": the exit screen, with an ad when
 * show_ad), an icon ad's data (icon_show), the More wall or the offer wall. Shows, clicks and closes go by
 * broadcast to the receiver of the ad that opened it (unique_id).
 */
public class AdActivity extends Activity {

    /**
     * OFFER_DETAIL shares the large layout with INTERSTITAL. Any view type other than INTERSTITAL
     * and MORE, null included, falls into the offer branch.
     */
    public enum ViewType {
        INTERSTITAL, MORE, OFFER, OFFER_DETAIL
    }

    public static final String ACTION_EVENT = "com.obvadex.commons.adboost.AD_EVENT";

    public static final String SHOW = "show";

    public static final String CLICK = "click";

    public static final String CLOSE = "close";

    /**
     * When the extra is missing this stays null; then no AdReceiver matches the broadcasts,
     * because its equals check fails on null.
     */
    private String uniqueId;

    private String page;

    /**
     * Set in every branch of onCreate before any row can be clicked or reported, because click
     * handling and reports both read it.
     */
    private String adType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        uniqueId = intent.getStringExtra("unique_id");
        page = intent.getStringExtra("page");
        ViewType viewType = (ViewType) intent.getSerializableExtra("view_type");
        List<SelfAdData> ads = new ArrayList<>();
        // icon_show takes priority over view_type, so an icon screen always shows just the single
        // ad from icon_data. view_type still decides whether that row is large.
        if (intent.getBooleanExtra("icon_show", false)) {
            adType = AdConstants.ICON;
            ads.add((SelfAdData) intent.getSerializableExtra("icon_data"));
        } else if (viewType == ViewType.INTERSTITAL) {
            adType = AdConstants.INTERSTITIAL;
            // Pages other than exit always ask for an ad. The exit page asks only when show_ad is
            // true, and otherwise shows just the Exit and No buttons.
            boolean showAd = !isExit() || intent.getBooleanExtra("show_ad", false);
            // AdDataStore can return null. The list then stays empty and no SHOW is broadcast.
            SelfAdData ad = showAd ? AdDataStore.getAdData(adType) : null;
            if (ad != null) {
                ads.add(ad);
            }
        } else if (viewType == ViewType.MORE) {
            adType = AdConstants.MORE;
            // Replaces the list instead of adding to it.
            ads = AdDataStore.getAds(adType);
        } else {
            adType = AdConstants.OFFER;
            // A missing ad_task_type is read as 0.
            ads = AdDataStore.getOffers(intent.getIntExtra("ad_task_type", 0));
        }

        LinearLayout list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        boolean large = viewType == ViewType.INTERSTITAL || viewType == ViewType.OFFER_DETAIL;
        for (final SelfAdData ad : ads) {
            // A click opens the ad through AdClickHandler, broadcasts CLICK and reports it. The
            // screen stays open afterwards.
            list.addView(adView(this, ad, large, v -> {
                AdClickHandler.handleClick(this, ad, adType);
                send(CLICK);
                report(AdReporter.CLICK, ad);
            }));
            // Reported once per row each time onCreate runs, before the screen is visible.
            report(AdReporter.SHOW, ad);
        }
        // On the exit screen, Exit broadcasts CLOSE and No finishes with no event. Every other
        // screen has a single Close that broadcasts CLOSE.
        if (isExit()) {
            list.addView(button("Exit", v -> finishWith(CLOSE)));
            list.addView(button("No", v -> finishWith(null)));
        } else {
            list.addView(button("Close", v -> finishWith(CLOSE)));
        }
        ScrollView scroll = new ScrollView(this);
        scroll.addView(list);
        setContentView(scroll);
        // One SHOW for the whole screen, sent only when at least one ad made it in, so an exit
        // screen without an ad never reports a show.
        if (!ads.isEmpty()) {
            send(SHOW);
        }
    }

    /**
     * One own ad: its large picture ("l") or its icon, its title and description; a tap opens it.
     */
    static View adView(Context context, SelfAdData ad, boolean large, View.OnClickListener onClick) {
        LinearLayout view = new LinearLayout(context);
        // A large row stacks the picture above the text; a small row puts the icon beside it.
        view.setOrientation(large ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
        ImageView image = new ImageView(context);
        SelfImageInfo info = large ? ad.getRandomImageByType("l") : null;
        // Writes onto the SelfAdData passed in which picture is displayed, so later reports of
        // this ad carry it.
        ad.res = info != null ? info.imgurl : ad.icon;
        // The icon URL is used when the row is not large or the ad has no "l" image. Large image
        // paths are resolved against AdSwitch.imageBaseUrl, while iconurl is used as given.
        String url = info != null ? AdSwitch.resolveUrl(AdSwitch.imageBaseUrl, info.imgurl) : ad.iconurl;
        ImageLoader.getInstance().display(url, image);
        view.addView(image);
        TextView text = new TextView(context);
        text.setText(ad.title + "\n" + ad.sdesc);
        view.addView(text);
        // The listener is on the whole row, so a tap on the picture or the text both count as a
        // click.
        view.setOnClickListener(onClick);
        return view;
    }

    private Button button(String text, View.OnClickListener onClick) {
        Button button = new Button(this);
        button.setText(text);
        button.setOnClickListener(onClick);
        return button;
    }

    private boolean isExit() {
        // Written as "exit".equals(page) so a null page simply means "not exit".
        return "exit".equals(page);
    }

    private void report(String event, SelfAdData ad) {
        // Reports are skipped entirely unless AdDebug.reportEnabled is set; the broadcasts do not
        // depend on it.
        if (AdDebug.reportEnabled) {
            AdReporter.report(adType, page, event, ad);
        }
    }

    private void send(String event) {
        // setPackage keeps delivery inside this app, and unique_id lets each receiver keep only
        // its own ad's events.
        sendBroadcast(new Intent(ACTION_EVENT).setPackage(getPackageName())
                .putExtra("unique_id", uniqueId).putExtra("event", event));
    }

    /**
     * Leaving the exit screen other than by its exit button is a "no".
     */
    private void finishWith(String event) {
        // A null event finishes the screen without any broadcast.
        if (event != null) {
            send(event);
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        // Replaces the default back handling, so the screen is still left through finishWith and a
        // close is broadcast everywhere but on the exit screen.
        finishWith(isExit() ? null : CLOSE);
    }
}
