/*
 * Switches the activity window into or out of fullscreen when the web content asks for it. On
 * entering, it sets the fullscreen and keep-screen-on flags and lets the manager adjust the
 * activity. It also passes the earlier system UI visibility and requested orientation to the
 * activity's chrome client.
 */
package app.task;

import android.view.WindowManager;

import com.obvadex.commons.task.ui.WebActivity;

class FullscreenListener implements StateListener {
    FullscreenListener(WebTaskManager manager, WebActivity webActivity) {
        this.manager = manager;
        activity = webActivity;
    }

    @Override
    public void onResult(boolean fullscreen) {
        int orientation;
        int visibility;

        WindowManager.LayoutParams params;
        if (fullscreen) {
            // Both values are read before setFullScreen runs, so the chrome client receives the
            // state from before fullscreen, not the state the manager sets.
            visibility = activity.getWindow().getDecorView().getSystemUiVisibility();
            orientation = activity.getRequestedOrientation();

            WindowManager.LayoutParams layoutParams = activity.getWindow().getAttributes();
            layoutParams.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            layoutParams.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;

            activity.getWindow().setAttributes(layoutParams);
            manager.setFullScreen(activity);

            activity.webChromeClient.setOrientation(orientation);
            activity.webChromeClient.setSystemUiVisibility(visibility);

        } else {
            params = activity.getWindow().getAttributes();
            // Clearing with &= ~ removes only these two flags and keeps every other window flag as
            // it was.
            params.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
            params.flags &= ~WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;

            activity.getWindow().setAttributes(params);

            // Sets the visibility to 0, the default with no hiding flags. The value saved on entry
            // is not used here.
            activity.getWindow().getDecorView().setSystemUiVisibility(0);
        }
    }

    final WebActivity activity;

    final WebTaskManager manager;
}
