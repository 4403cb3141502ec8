/*
 * Reacts to page loads in a task WebView: after each page finishes it adds the banner, injects the
 * JS bridge and shows the ad-type logo.
 */
package app.task;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

class TaskWebViewClient extends WebViewClient {

    final TaskWebViewManager manager;
    final Object bannerTask;
    final ImageView mAdTypeLogo;

    TaskWebViewClient(TaskWebViewManager manager, Object task, ImageView mAdTypeLogo) {
        this.manager = manager;
        this.bannerTask = task;
        this.mAdTypeLogo = mAdTypeLogo;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        TaskLog.i(TaskWebViewManager.TAG + " onPageStarted");
        super.onPageStarted(view, url, favicon);
    }

    /**
     * Runs after the page has loaded. The manager adds a banner only when bannerTask is a
     * TaskBannerWebView, then JsBridge is injected into the loaded page, and the logo is shown if
     * one was given.
     */
    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);

        try {
            TaskLog.i(TaskWebViewManager.TAG + " onPageFinished");

            manager.addBannerView2(bannerTask);

            JsBridge.inject(view);

            if (mAdTypeLogo != null) {
                mAdTypeLogo.setVisibility(View.VISIBLE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Every link is loaded in this same WebView, and true is returned so the navigation is handled
     * here rather than by the system.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {

        if (view != null) {
            TaskLog.i(TaskWebViewManager.TAG + " shouldOverrideUrlLoading"+" 2");
            view.loadUrl(url);
            return true;
        }
        return super.shouldOverrideUrlLoading(view, url);

    }
}
