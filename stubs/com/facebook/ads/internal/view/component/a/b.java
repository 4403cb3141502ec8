// Stand-in for an internal base class of the Facebook Audience Network SDK (the SDK can't be had here).
// A native ad layout with its text container and call-to-action button, which the subclass places.
package com.facebook.ads.internal.view.component.a;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.internal.adapters.i;
import com.facebook.ads.internal.h.f;
import com.facebook.ads.internal.view.component.h;

public abstract class b extends RelativeLayout {
    // Margin and preview size in pixels.
    protected static final int a = (int) (20 * Resources.getSystem().getDisplayMetrics().density);
    protected static final int b = (int) (64 * Resources.getSystem().getDisplayMetrics().density);

    private final h c;
    private final Button d;

    public b(Context context, f adConfig, com.facebook.ads.internal.view.d.a listener, i adapterData,
             boolean nativeIsBMIncluded) {
        super(context);
        c = new h(context);
        d = new Button(context);
        // Subclasses lay other views out relative to the button.
        d.setId(View.generateViewId());
    }

    protected h getTextContainer() {
        return c;
    }

    protected View getCtaButton() {
        return d;
    }

    public void a(String title, String subtitle, String body, String callToActionText, String socialContext,
                  double starRating) {
        c.removeAllViews();
        for (String s : new String[] { title, subtitle, body, socialContext }) {
            if (s != null && !s.isEmpty()) {
                TextView text = new TextView(getContext());
                text.setText(s);
                c.addView(text);
            }
        }
        d.setText(callToActionText);
    }

    public abstract boolean a();

    protected abstract boolean b();

    protected abstract boolean c();
}
