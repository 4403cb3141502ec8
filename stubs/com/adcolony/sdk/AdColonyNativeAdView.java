// Stand-in for the AdColony SDK's AdColonyNativeAdView (the SDK can't be had here).
// A plain view with the network's name; a tap on it is a click.
package com.adcolony.sdk;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public class AdColonyNativeAdView extends FrameLayout {
    AdColonyNativeAdViewListener listener;
    private boolean destroyed;

    public AdColonyNativeAdView(Context c) {
        super(c);
        TextView text = new TextView(c);
        text.setText("AdColony");
        text.setGravity(Gravity.CENTER);
        text.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClicked(AdColonyNativeAdView.this);
            }
        });
        addView(text, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    // Nothing plays in the plain view; pause and resume only tell whether the view is still alive.
    public boolean pause() {
        return !destroyed;
    }

    public boolean resume() {
        return !destroyed;
    }

    public boolean destroy() {
        destroyed = true;
        removeAllViews();
        return true;
    }
}
