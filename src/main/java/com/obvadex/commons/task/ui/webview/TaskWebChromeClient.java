/*
 * Handles full-screen video for a TaskWebView by moving the platform's custom view into
 * videoLayout and hiding nonVideoLayout, then reversing that on hide. onShowCustomView stores the
 * container and callback and sets isVideoFullscreen. onHideCustomView, video completion and
 * onBackPressed undo it. A VideoView child gets this class as its prepared, error and completion
 * listener, while a SurfaceView child gets a script that reports the page's video end. The toggled
 * callback hears true on entering full screen and false on leaving it.
 */
package com.obvadex.commons.task.ui.webview;

import android.app.Activity;
import android.media.MediaPlayer;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import com.obvadex.commons.task.ui.WebActivity;

import app.task.StateListener;

public class TaskWebChromeClient extends WebChromeClient implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener,
        MediaPlayer.OnPreparedListener {
    private Activity containerViewActivity;
    private FrameLayout videoContainer;
    private ViewGroup videoLayout;
    private View loadingView;
    private RelativeLayout nonVideoLayout;
    private StateListener toggledCallBack;
    private WebChromeClient.CustomViewCallback videoViewCallBack;
    private boolean isVideoFullscreen;
    private TaskWebView webView;
    /**
     * orientation and systemUiVisibility are set only through their setters. onHideCustomView
     * applies them to a WebActivity, and unset values stay 0.
     */
    private int orientation;
    private int systemUiVisibility;

    public TaskWebChromeClient(Activity containerViewActivity, TaskWebView webView, View loadingView,
                               ViewGroup videoLayout, RelativeLayout nonVideoLayout) {
        this.webView = webView;
        this.loadingView = loadingView;
        this.videoLayout = videoLayout;
        this.nonVideoLayout = nonVideoLayout;
        this.containerViewActivity = containerViewActivity;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        onHideCustomView();
    }

    /**
     * Returning false leaves error handling to the VideoView's default path.
     */
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        return false;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // The loading view shown by getVideoLoadingProgressView is hidden once the video is
        // prepared.
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
    }

    @Override
    public View getVideoLoadingProgressView() {
        View loadingVideoView;

        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
            loadingVideoView = loadingView;
        } else {
            loadingVideoView = super.getVideoLoadingProgressView();
        }

        return loadingVideoView;
    }

    /**
     * requestedOrientation is ignored; this variant takes the same path as the two-argument form.
     */
    @Override
    public void onShowCustomView(View view, int requestedOrientation, CustomViewCallback callback) {
        onShowCustomView(view, callback);
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {

        try {
            if (view instanceof FrameLayout) {
                FrameLayout frameLayout = (FrameLayout) view;
                View focusedChild = frameLayout.getFocusedChild();

                // A second show while a container is held is treated as a hide. The existing
                // container is torn down and the method returns without calling super. Views that
                // are not a FrameLayout skip all of this and reach only super.
                if (videoContainer != null) {
                    onHideCustomView();
                    return;
                }

                isVideoFullscreen = true;
                videoContainer = frameLayout;
                videoViewCallBack = callback;

                videoLayout.setVisibility(View.VISIBLE);
                nonVideoLayout.setVisibility(View.INVISIBLE);
                videoLayout.addView(videoContainer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));

                boolean isVideoView = false;
                if (focusedChild instanceof VideoView) {
                    VideoView videoView = (VideoView) focusedChild;
                    videoView.setOnPreparedListener(this);
                    videoView.setOnErrorListener(this);
                    videoView.setOnCompletionListener(this);
                    isVideoView = true;
                }

                // HTML5 video rendered on a SurfaceView: hook the page's video end event via script
                if (webView != null && focusedChild instanceof SurfaceView && !isVideoView && webView.getSettings().getJavaScriptEnabled()) {
                    webView.loadUrl(getJs());
                }

                if (toggledCallBack != null) {
                    toggledCallBack.onResult(true);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onShowCustomView(view, callback);
    }


    /**
     * Beyond calling super, it does nothing unless a video is full screen. For a WebActivity, it
     * removes the container from the decor view and restores the stored orientation and system UI
     * flags. It then swaps the layout visibility back, detaches the container and clears the state
     * so the next show starts fresh.
     */
    @Override
    public void onHideCustomView() {
        try {
            if (isVideoFullscreen) {

                if (containerViewActivity != null && containerViewActivity instanceof WebActivity) {
                    WebActivity currentActivity = (WebActivity) containerViewActivity;
                    ((FrameLayout) currentActivity.getWindow().getDecorView()).removeView(videoContainer);
                    currentActivity.setRequestedOrientation(orientation);
                    currentActivity.getWindow().getDecorView().setSystemUiVisibility(systemUiVisibility);
                }

                videoLayout.setVisibility(View.INVISIBLE);
                videoLayout.removeView(videoContainer);
                nonVideoLayout.setVisibility(View.VISIBLE);
                videoContainer = null;

                // The custom-view callback of the platform WebView (a ".chromium." class) is told the
                // view is gone.
                if (videoViewCallBack != null && videoViewCallBack.getClass().getName().contains(".chromium.")) {
                    videoViewCallBack.onCustomViewHidden();
                }

                videoContainer = null;
                videoViewCallBack = null;
                isVideoFullscreen = false;

                if (toggledCallBack != null) {
                    toggledCallBack.onResult(false);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onHideCustomView();
    }


    /**
     * Returns true when the back press was used to leave full screen, so the caller should not
     * handle it further.
     */
    public boolean onBackPressed() {
        if (isVideoFullscreen) {
            onHideCustomView();
            return true;
        } else {
            return false;
        }
    }


    /**
     * Builds a javascript: URL that adds an 'ended' listener to the first video element, which
     * calls notifyVideoEnd on the page's _VideoEnabledWebView object. The _ytrp_html5_video_last
     * check stops repeat injections from adding a second listener to the same element.
     */
    private String getJs() {
        StringBuilder builder = new StringBuilder();
        builder.append("javascript:");
        builder.append("var _ytrp_html5_video_last;");
        builder.append("var _ytrp_html5_video = document.getElementsByTagName('video')[0];");
        builder.append("if (_ytrp_html5_video != undefined && _ytrp_html5_video != _ytrp_html5_video_last) {");
        builder.append("_ytrp_html5_video_last = _ytrp_html5_video;");
        builder.append("function _ytrp_html5_video_ended() {");
        builder.append("_VideoEnabledWebView.notifyVideoEnd();");
        builder.append("}");
        builder.append("_ytrp_html5_video.addEventListener('ended', _ytrp_html5_video_ended);");
        builder.append("}");
        return builder.toString();
    }


    public void setToggledCallBack(StateListener toggledCallBack) {
        this.toggledCallBack = toggledCallBack;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public void setSystemUiVisibility(int systemUiVisibility) {
        this.systemUiVisibility = systemUiVisibility;
    }

    public boolean isVideoFullscreen() {
        return isVideoFullscreen;
    }
}
