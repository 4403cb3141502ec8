/*
 * Positive-button handler for the image-save dialog. It takes the image source from the hit-test
 * result; for inline base64 data it decodes a bitmap and saves it through the parent's activity.
 */
package app.task;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.webkit.WebView;

class SaveImageClickListener implements DialogInterface.OnClickListener {

    final ImageLongClickListener parent;
    final WebView.HitTestResult result;

    SaveImageClickListener( ImageLongClickListener parent, WebView.HitTestResult result){
        this.parent = parent;
        this.result = result;
    }

    public void onClick(DialogInterface dialog, int which) {

        String url = result.getExtra();

        if(!TextUtils.isEmpty(url)) {

            // Only sources that contain base64 are saved; an empty source or any other URL is
            // ignored.
            if (url.contains("base64") || url.contains("BASE64")) {
                Bitmap bitmap = TaskUtils.base64ToBitmap(url);
                TaskUtils.saveBitmap(parent.activity, bitmap);
            }

        }
    }

}
