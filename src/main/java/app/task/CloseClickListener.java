/*
 * Click handler that forwards every click to its NativeAd host's onClick.
 */
package app.task;

import android.view.View;

class CloseClickListener implements View.OnClickListener {

    final NativeAd host;

    CloseClickListener(NativeAd nativeAd) {
        host = nativeAd;
    }

    @Override
    public void onClick(View v) {
        host.onClick();

    }
}
