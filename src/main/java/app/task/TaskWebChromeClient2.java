/*
 * Answers JavaScript prompt() calls from task pages by passing each message to JsBridge and
 * returning its answer to the page.
 */
package app.task;

import android.app.Activity;
import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class TaskWebChromeClient2 extends WebChromeClient {

    final TaskWebViewManager manager;
    final Activity activity;

    TaskWebChromeClient2(TaskWebViewManager manager, Activity activity) {
        this.manager = manager;
        this.activity = activity;
    }

    /**
     * Every prompt is confirmed with JsBridge.handlePrompt's result, and true is returned, so the
     * WebView never shows its own prompt dialog.
     */
    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {

        try {
            result.confirm(JsBridge.handlePrompt(activity, view, message));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return true;
    }

}
