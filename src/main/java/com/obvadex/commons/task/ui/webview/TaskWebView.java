/*
 * Keeps the TaskWebChromeClient it is given and exposes itself to page scripts as
 * _VideoEnabledWebView. A script call to notifyVideoEnd then hides that client's custom
 * full-screen view on the UI thread.
 */
package com.obvadex.commons.task.ui.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * The WebView of WebActivity (layout easygame_activity_web). It answers the script that
 * TaskWebChromeClient puts into pages with HTML5 video: _VideoEnabledWebView.notifyVideoEnd()
 * leaves full-screen video.
 */
public class TaskWebView extends WebView {

    private TaskWebChromeClient chromeClient;

    public TaskWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Registered in the constructor so it exists before any page loads; scripts can call only
        // the @JavascriptInterface methods.
        addJavascriptInterface(this, "_VideoEnabledWebView");
    }

    @Override
    public void setWebChromeClient(WebChromeClient client) {
        // Any other client clears the reference, which makes notifyVideoEnd do nothing.
        chromeClient = client instanceof TaskWebChromeClient ? (TaskWebChromeClient) client : null;
        super.setWebChromeClient(client);
    }

    @JavascriptInterface
    public void notifyVideoEnd() {
        // Script calls arrive off the UI thread, so the view work is posted to it.
        post(new Runnable() {
            @Override
            public void run() {
                if (chromeClient != null) {
                    chromeClient.onHideCustomView();
                }
            }
        });
    }
}
