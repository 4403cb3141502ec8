// Stand-in for the Tapjoy SDK's TJPlacement (the SDK can't be had here).
// A request fills when the placement has a name and fails with a no-fill error when it has none; the content is a plain
// dialog with the network's name, and closing it completes the video.
package com.tapjoy;

import android.app.Dialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.TextView;

public class TJPlacement {
    private final String name;
    private final TJPlacementListener listener;
    private TJPlacementVideoListener videoListener;
    private boolean ready;

    TJPlacement(String name, TJPlacementListener listener) {
        this.name = name;
        this.listener = listener;
    }

    /**
     * Both checks read the one flag here, so they always agree. In Tapjoy, content becomes
     * available when the request succeeds and ready only once it has loaded, so the two can differ
     * there.
     */
    public boolean isContentAvailable() {
        return ready;
    }

    public boolean isContentReady() {
        return ready;
    }

    public void setVideoListener(TJPlacementVideoListener listener) {
        this.videoListener = listener;
    }

    public void requestContent() {
        Tapjoy.handler.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(name)) {
                    listener.onRequestFailure(TJPlacement.this, new TJError(204, "No content available for this placement"));
                    return;
                }
                ready = true;
                listener.onRequestSuccess(TJPlacement.this);
                listener.onContentReady(TJPlacement.this);
            }
        });
    }

    public void showContent() {
        if (!ready) {
            return;
        }
        // Content is shown once.
        ready = false;
        Dialog dialog = new Dialog(Tapjoy.activity);
        TextView text = new TextView(Tapjoy.activity);
        text.setText("Tapjoy");
        dialog.setContentView(text);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (videoListener != null) {
                    videoListener.onVideoComplete(TJPlacement.this);
                }
                listener.onContentDismiss(TJPlacement.this);
            }
        });
        dialog.show();
        Tapjoy.handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onContentShow(TJPlacement.this);
                if (videoListener != null) {
                    videoListener.onVideoStart(TJPlacement.this);
                }
            }
        });
    }
}
