// Stand-in for an internal view of the Facebook Audience Network SDK (the SDK can't be had here).
// The plain relative layout that holds a native ad's media.
package com.facebook.ads.internal.view.component;

import android.content.Context;
import android.widget.RelativeLayout;

public class e_2 extends RelativeLayout {
    public e_2(Context c) {
        super(c);
    }
}
