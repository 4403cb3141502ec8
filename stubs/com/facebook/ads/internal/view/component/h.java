// Stand-in for an internal view of the Facebook Audience Network SDK (the SDK can't be had here).
// The vertical container of a native ad's texts.
package com.facebook.ads.internal.view.component;

import android.content.Context;
import android.widget.LinearLayout;

public class h extends LinearLayout {
    public h(Context c) {
        super(c);
        setOrientation(VERTICAL);
    }

    public void setAlignment(int gravity) {
        setGravity(gravity);
    }
}
