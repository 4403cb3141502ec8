/*
 * Forwards clicks on the action button to NativeAd.onClick and ignores the clicked View.
 */
package app.task;

import android.view.View;

class NativeClickListener implements View.OnClickListener {

    final NativeAd owner;

    NativeClickListener(NativeAd owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.onClick();
    }
}
