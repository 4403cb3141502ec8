/*
 * Handles a long press on a WebView by asking whether to save the pressed image. It reads the
 * WebView's hit-test result. For plain or linked images it shows a confirm dialog whose positive
 * button gets a SaveImageClickListener carrying that result.
 */
package app.task;

import android.app.AlertDialog;
import android.view.View;
import android.webkit.WebView;

import com.obvadex.commons.task.ui.WebActivity;

class ImageLongClickListener implements View.OnLongClickListener{

    final WebTaskManager manager;
    final WebActivity activity;

    ImageLongClickListener( WebTaskManager manager, WebActivity activity) {
        this.manager = manager;
        this.activity = activity;
    }

    public boolean onLongClick(View v) {
        boolean click = false;

        // The cast assumes the listener sits on a WebView, as bindLongClickListener arranges.
        WebView webView = (WebView) v;
        WebView.HitTestResult result = webView.getHitTestResult();

        if (result != null) {

            int type = result.getType();
            if (type == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE || type == WebView.HitTestResult.IMAGE_TYPE) {

                AlertDialog.Builder builder = new AlertDialog.Builder(activity);

                builder.setTitle("提示");
                builder.setMessage("保存图片到本地");

                builder.setPositiveButton("确认", new SaveImageClickListener(this, result));

                builder.setNegativeButton("取消", new CancelClickListener(this));

                builder.create().show();
            }
            // Any non-null hit result consumes the long press, image or not; only a null result
            // lets default handling run.
            click = true;
        }
        return click;
    }

}
