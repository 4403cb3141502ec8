/*
 * Builds an ad layout in which a media area fills the space above a call-to-action button pinned
 * to the bottom. The constructor first lets the base class set up its views, then has the e_2
 * wrapper arrange the media, optional stars and preview views and the text container. It then
 * places the wrapper, centered with side margins, inside a container ruled to sit above the
 * button. When ad text arrives through a(...), a positive starRating resizes the media height from
 * the screen width.
 */
package com.facebook.ads.internal.view.component.a;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.facebook.ads.internal.adapters.i;
import com.facebook.ads.internal.h.f;

public class d extends b {

    /**
     * Width of the system display in pixels, read once when the class loads, so later rotation
     * does not change it.
     */
    private static final int c = Resources.getSystem().getDisplayMetrics().widthPixels;

    private final e_2 d;

    public d(
            final Context context,
            final f adConfig,
            final com.facebook.ads.internal.view.d.a adViewListener,
            final View mediaView,
            @Nullable final View starsView,
            @Nullable final View previewView,
            final boolean nativeIsBMIncluded,
            final i adAdapterData) {
        super(context, adConfig, adViewListener, adAdapterData, nativeIsBMIncluded);

        // add media
        d = new e_2(context, mediaView);
        // Runs before the wrapper is attached, so text, stars and preview are already in place;
        // nativeIsBMIncluded decides whether text overlays the media or sits below it.
        d.a(starsView, previewView, getTextContainer(), nativeIsBMIncluded);

        final RelativeLayout.LayoutParams ctaButtonLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
        );
        ctaButtonLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        ctaButtonLayoutParams.setMargins(a, a, a, a);
        getCtaButton().setLayoutParams(ctaButtonLayoutParams);

        final FrameLayout mediaContainer = new FrameLayout(context);
        final RelativeLayout.LayoutParams mediaContainerLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT
        );
        // The rule refers to the button's id, so the button needs a view id for the media
        // container to stop above it.
        mediaContainerLayoutParams.addRule(RelativeLayout.ABOVE, getCtaButton().getId());
        mediaContainer.setLayoutParams(mediaContainerLayoutParams);

        final FrameLayout.LayoutParams mediaViewLayoutParams = new FrameLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
        );
        mediaViewLayoutParams.gravity = Gravity.CENTER;
        // The side margins of a match the 2 * a subtracted from the width when the height is
        // computed in a(...).
        mediaViewLayoutParams.setMargins(a, 0, a, 0);
        mediaContainer.addView(d, mediaViewLayoutParams);

        addView(mediaContainer);
        addView(getCtaButton());
    }

    @Override
    public void a(final String title,
                  final String subtitle,
                  final String body,
                  final String callToActionText,
                  final String socialContext,
                  final double starRating) {
        super.a(title, subtitle, body, callToActionText, socialContext, starRating);

        // Zero or negative ratings keep the media's existing height; with c = 1080, a = 16 and 0.5
        // the height is (1080 - 32) * 0.5 = 524.
        if (starRating > 0d) {
            final int contentHeight = (int) ((c - 2 * a) * starRating);
            d.a(contentHeight);
        }
    }

    @Override
    public boolean a() {
        return false;
    }

    @Override
    protected boolean b() {
        return false;
    }

    @Override
    protected boolean c() {
        return false;
    }
}
