/*
 * Lazily created singleton that prepares task WebViews. initWebView runs four steps in order: it
 * re-registers the JS bridge with OfferModule under "OfferBridge", hides scrollbars, applies
 * settings, then installs the TaskWebViewClient and TaskWebChromeClient2. Those clients call back
 * into addBannerView2 after page loads and into JsBridge for prompts.
 */
package app.task;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;

import com.obvadex.commons.task.jsmodule.OfferModule;
import com.obvadex.commons.task.ui.webview.TaskBannerWebView;

public class TaskWebViewManager {

    private static TaskWebViewManager instance;

    private TaskWebViewManager() {
    }

    static String TAG = "TaskWebViewManger";

    public static TaskWebViewManager getInstance() {
        if (instance == null) {
            instance = new TaskWebViewManager();
        }

        return instance;
    }

    /**
     * Does nothing when mWebView is null; any exception in the steps is caught and printed.
     */
    public void initWebView(Activity activity, WebView mWebView, ImageView logoView, Object task) {

        try {
            if (mWebView != null) {

                TaskWebViewManager.getInstance().registerModules();

                mWebView.setVerticalScrollBarEnabled(false);
                mWebView.setHorizontalScrollBarEnabled(false);
                mWebView.setScrollContainer(false);


                TaskWebViewManager.getInstance().configWebView(activity, mWebView);

                TaskWebViewManager.getInstance().setWebClient(mWebView, logoView, task);

                TaskWebViewManager.getInstance().setChromeClient(activity, mWebView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns JavaScript on and app cache and DOM storage off. LOAD_NO_CACHE is set after
     * TaskUtils.setupWebView, so it is the last cache mode applied here.
     */
    @SuppressLint("SetJavaScriptEnabled")
    public void configWebView(Activity activity, WebView mWebView) {

        try {
            if (null != mWebView) {

                WebSettings settings = mWebView.getSettings();
                settings.setJavaScriptEnabled(true);
                // 去除缓存
                settings.setAppCacheEnabled(false);
                settings.setDomStorageEnabled(false);

                TaskUtils.setupWebView(activity, mWebView);

                settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Installs a prompt handler only when both activity and WebView are present.
     */
    public void setChromeClient(Activity activity, WebView mWebView) {

        if (activity != null && mWebView != null) {

            mWebView.setWebChromeClient(new TaskWebChromeClient2(TaskWebViewManager.this, activity));
        }
    }

    public void setWebClient(WebView mWebView, ImageView mAdTypeLogoView, Object task) {

        if (mWebView != null) {

            mWebView.setWebViewClient(new TaskWebViewClient(TaskWebViewManager.this, task, mAdTypeLogoView));
        }

    }

    /**
     * Adds a banner only for a TaskBannerWebView task; any other object, or null, is ignored.
     */
    final void addBannerView2(Object task) {
        try {
            if (task != null) {
                if (task instanceof TaskBannerWebView) {

                    TaskLog.i(TAG + " add banner view");

                    ((TaskBannerWebView) task).addBannerView();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Calls reset on the bridge before registering, so each initWebView starts from that reset
     * state with OfferModule under "OfferBridge".
     */
    public void registerModules() {
        try {
            TaskLog.i(TAG + " registerModule");

            JsBridge.getInstance().reset();
            JsBridge.getInstance().register("OfferBridge").addModule(OfferModule.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
