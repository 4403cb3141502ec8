/*
 * Page-load callbacks for the task WebView. They show the progress bar at full opacity when a page
 * starts, call JsBridge.inject on each finished page, and keep link navigation inside the same
 * WebView.
 */
package app.task;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

class PageLoadClient extends WebViewClient {

	final WebTaskManager manager;
	final ProgressBar progressBar;

	PageLoadClient(WebTaskManager manager, ProgressBar progressBar) {
		this.manager = manager;
		this.progressBar = progressBar;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);

		TaskLog.debug("Task_WebActivityManager " + "onPageFinished");
		JsBridge.inject(view);

	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {

		if (progressBar != null) {
			TaskLog.debug("Task_WebActivityManager " + "progressBar");
			progressBar.setVisibility(View.VISIBLE);
			// Alpha is reset to 1 because the finish fade in WebTaskManager animates it down to 0.
			progressBar.setAlpha((float) 1);

		}

		super.onPageStarted(view, url, favicon);

	}
	
	
	
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url ) {

		if (view != null) {
			
			TaskLog.debug("Task_WebActivityManager " + "shouldOverrideUrlLoading 2");
			
			// Loading the URL here and returning true keeps the navigation in this WebView instead
			// of handing it to another app.
			view.loadUrl(url);
			return true;
		}
		
		return super.shouldOverrideUrlLoading( view,  url);

	}

}
