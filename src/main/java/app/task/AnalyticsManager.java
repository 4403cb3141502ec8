/*
 * Static switches decide which analytics services receive the lifecycle calls. initialize resets
 * them to Facebook and Google Analytics on and Umeng off, and turns Adjust on only when the
 * adjust.json asset exists. Call initialize before the setters, because it overwrites them. The
 * host then forwards create, resume, pause and exit, and each call goes only to the services
 * switched on. verifyPurchase hands a purchase to Adjust's verifier and turns the outcome into a
 * pass flag.
 */
package app.task;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.purchase.ADJPVerificationState;
import com.adjust.sdk.purchase.AdjustPurchase;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.obvadex.commons.data.analysis.PurchaseCallBack;
import com.umeng.analytics.MobclickAgent;

import java.util.Arrays;

/**
 * Front of the analytics services: Umeng (off until setUmAnalytics), Facebook and Google Analytics
 * (on unless switched off) and Adjust (on when the app carries its asset, see AdjustConfig).
 */
public class AnalyticsManager {

    public static boolean adjustEnabled;

    private static boolean umEnabled;
    private static boolean fbEnabled;
    private static boolean gaEnabled;

    public static void initialize() {
        umEnabled = false;
        fbEnabled = true;
        gaEnabled = true;
        try {
            // Lists the root asset folder and looks for the file name AdjustConfig opens, so both
            // agree on which apps use Adjust.
            adjustEnabled = Arrays.asList(AppContext.context.getAssets().list(""))
                    .contains(AdjustConfig.FILE);
        } catch (Exception e) {
            adjustEnabled = false;
            Logger.error("AnalyticsManager assets: " + e);
        }
    }

    public static void setUmAnalytics(int openUmDebug) {
        umEnabled = true;
        // Any non-zero value turns Umeng's debug mode on.
        MobclickAgent.setDebugMode(openUmDebug != 0);
    }

    public static void setFbAnalytics(boolean isOpen) {
        fbEnabled = isOpen;
    }

    public static void setGaAnalytics(boolean isOpen) {
        gaEnabled = isOpen;
    }

    public static void create(Context c) {
        if (fbEnabled) {
            // The application context is cast to Application for Facebook's activation.
            AppEventsLogger.activateApp((Application) c.getApplicationContext());
        }
    }

    public static void resume(Context c) {
        if (umEnabled) {
            MobclickAgent.onResume(c);
        }
        // Google Analytics only receives activity starts and stops, so a non-activity context
        // skips it.
        if (gaEnabled && c instanceof Activity) {
            GoogleAnalytics.getInstance(c).reportActivityStart((Activity) c);
        }
        if (adjustEnabled) {
            Adjust.onResume();
        }
    }

    public static void pause(Context c) {
        if (umEnabled) {
            MobclickAgent.onPause(c);
        }
        if (gaEnabled && c instanceof Activity) {
            GoogleAnalytics.getInstance(c).reportActivityStop((Activity) c);
        }
        if (adjustEnabled) {
            Adjust.onPause();
        }
    }

    public static void exit(Context c) {
        if (umEnabled) {
            MobclickAgent.onKillProcess(c);
        }
    }

    /**
     * Asks Adjust's purchase verification; the callback hears whether it passed.
     */
    public static void verifyPurchase(PurchaseData data, PurchaseCallBack callBack) {
        // The callback runs when Adjust answers. Any state other than passed counts as a failure,
        // and Adjust's message is passed along.
        AdjustPurchase.verifyPurchase(data.receipt, data.transactionId, data.productId,
                info -> callBack.onResult(
                        info.getVerificationState() == ADJPVerificationState.ADJPVerificationStatePassed,
                        info.getMessage()));
    }
}
