/*
 * Stacks an ad's content view with optional overlays inside an inner container. The constructor
 * only stores the content and creates that container. a(stars, preview, text, ctaOverlay) then
 * places the content, pins the preview to its top-right corner, and adds a frame aligned to the
 * content's bottom for stars and, in overlay mode, text over a gradient. Without overlay the text
 * goes below the inner container instead. a(int) later fixes the content's height.
 */
package com.facebook.ads.internal.view.component.a;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.facebook.ads.internal.k.an;
import com.facebook.ads.internal.view.component.h;

final class e_2 extends RelativeLayout {

    /**
     * Content view; preview and frame position against its id.
     */
    private final View a;

    /**
     * Inner container that holds the content, preview and bottom frame.
     */
    private final com.facebook.ads.internal.view.component.e_2 b_3;

    public e_2(final Context context, final View content) {
        super(context);
        this.a = content;

        b_3 = new com.facebook.ads.internal.view.component.e_2(context);
        an.a(b_3);
    }

    /**
     * Replaces the content's layout params with full width and the given fixed height; the params
     * set during assembly carried no rules, so none are lost.
     */
    public void a(int height) {
        a.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, height));
    }

    public void a(final @Nullable View stars,
                  final @Nullable View preview,
                  final @Nullable h text,
                  final boolean ctaOverlay) {
        // Call once: a second call re-adds the content view, which Android rejects because it
        // already has a parent.
        b_3.addView(a, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        if (preview != null) {
            final LayoutParams previewLayoutParams = new LayoutParams(b.b, b.b);
            previewLayoutParams.addRule(ALIGN_TOP, a.getId());
            previewLayoutParams.addRule(ALIGN_RIGHT, a.getId());
            previewLayoutParams.setMargins(b.a, b.a, b.a, b.a);
            b_3.addView(preview, previewLayoutParams);
        }

        final LinearLayout frame = new LinearLayout(getContext());
        frame.setOrientation(LinearLayout.VERTICAL);
        final LayoutParams frameParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // Aligning to the content's bottom edge lets the frame overlay the lower part of the
        // media.
        frameParams.addRule(ALIGN_BOTTOM, a.getId());

        if (text != null) {
            if (ctaOverlay) {
                final LinearLayout.LayoutParams textLayoutParams =
                        new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                text.setAlignment(Gravity.LEFT);
                textLayoutParams.setMargins(b.a / 2, b.a / 2, b.a / 2, b.a / 2);
                frame.addView(text, textLayoutParams);

                // The gradient runs bottom to top from the first color to 0, so it is strongest
                // behind the text at the frame's bottom.
                final GradientDrawable gradientDrawable =
                        new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP,
                                new int[] { 0x96000000, 0 });
                gradientDrawable.setCornerRadius(0);
                gradientDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);

                an.a(frame, gradientDrawable);
            } else {
                final LayoutParams textParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                // Text sits below the inner container here; it is added to the outer layout before
                // the container, which RelativeLayout allows because rules resolve by id.
                textParams.addRule(BELOW, b_3.getId());
                textParams.setMargins(0, b.a, 0, 0);
                text.setAlignment(Gravity.CENTER);
                addView(text, textParams);
            }
        }

        if (stars != null) {
            frame.addView(stars, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }

        b_3.addView(frame, frameParams);
        // Added last so the inner container already holds all its children.
        addView(b_3, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }
}
