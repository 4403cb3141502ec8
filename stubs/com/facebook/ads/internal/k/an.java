// Stand-in for an internal view helper of the Facebook Audience Network SDK (the SDK can't be had here).
package com.facebook.ads.internal.k;

import android.graphics.drawable.Drawable;
import android.view.View;

public class an {
    // Gives the view an id of its own, so relative layout rules can point at it.
    public static void a(View view) {
        view.setId(View.generateViewId());
    }

    public static void a(View view, Drawable background) {
        view.setBackground(background);
    }
}
