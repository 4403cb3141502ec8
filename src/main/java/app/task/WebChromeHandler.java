/*
 * Chrome-client callbacks for the task WebView that route page events into WebTaskManager and
 * JsBridge. JavaScript prompts act as a channel to native code, and file-chooser requests open an
 * image picker. Progress reports drive the shared progress bar animation, and received titles are
 * shortened into the title view. The full-screen view arguments go to the TaskWebChromeClient
 * superclass unchanged.
 */
package app.task;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsPromptResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvadex.commons.task.ui.WebActivity;
import com.obvadex.commons.task.ui.webview.TaskWebChromeClient;
import com.obvadex.commons.task.ui.webview.TaskWebView;

class WebChromeHandler extends TaskWebChromeClient {

	final WebTaskManager manager;
	final WebActivity activity;
	final ProgressBar progressBar;
	final TextView titleView;
	
	WebChromeHandler(WebTaskManager manager,
                            Activity activity, TaskWebView webView, View xCustomView,
                            ViewGroup xContentView, RelativeLayout xFrameLayout,
                            WebActivity webActivity, ProgressBar pb, TextView textView) {
		super(activity, webView, xCustomView, xContentView, xFrameLayout);
		
		this.manager = manager;
		this.activity = webActivity;
		this.progressBar = pb;
		this.titleView = textView;
		
		
	}

	@Override
	public boolean onJsPrompt(WebView view, String url, String message,
			String defaultValue, final JsPromptResult result) {

		// 在这里接收JavaScript传递过来的数据，String message

		String bridge = JsBridge.handlePrompt(activity, view, message);

		result.confirm(bridge); // 不能省略，否则无法继续运行WebView

		return true;
	}

	@Override
	public boolean onShowFileChooser(WebView view,
			ValueCallback<Uri[]> filePathCallback,
			WebChromeClient.FileChooserParams fileChooserParams) {

		// Returning true tells the WebView the chooser is handled; WebTaskManager holds the
		// callback until onActivityResult answers it.
		manager.openImageChooser(activity, filePathCallback);

		return true;

	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {

		manager.updateProgress(progressBar, newProgress);

		super.onProgressChanged(view, newProgress);
	}

	@Override
	public void onReceivedTitle(WebView view, String title) {

		if (titleView != null) {
			// Titles over 13 characters are cut: a 20-character title becomes its first 13
			// characters plus "...", 16 in all.
			if (!TextUtils.isEmpty(title) && title.length() > 13) {
				title = title.substring(0, 13) + "...";
			}
			titleView.setText(title);
		}

		super.onReceivedTitle(view, title);

	}

}
