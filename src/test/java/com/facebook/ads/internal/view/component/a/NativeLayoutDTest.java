/*
 * Builds layout d with views from this test, fills it with a title, body, button text and one
 * number, then measures and lays it out at screen width and three widths tall. The assertions walk
 * the child tree by index paths to check where the given views end up and their sizes and offsets.
 * One test uses the overlay option and a preview view; the other uses neither.
 */
package com.facebook.ads.internal.view.component.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.internal.adapters.i;
import com.facebook.ads.internal.h.f;
import com.facebook.ads.internal.k.an;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The Facebook native layout d, built and filled as the ad SDK does it. */
@RunWith(RobolectricTestRunner.class)
public class NativeLayoutDTest {

	final Context context = RuntimeEnvironment.getApplication();
	final int width = Resources.getSystem().getDisplayMetrics().widthPixels;
	final View media = new View(context);
	final View stars = new View(context);
	final View preview = new View(context);

	/**
	 * Measured with EXACTLY specs, so the layout is exactly width by 3·width, and the bottom
	 * offsets in the tests are taken against that height.
	 */
	d build(View preview, boolean ctaOverlay) {
		// the ad SDK gives its media view an id
		an.a(media);
		d layout = new d(context, new f(), null, media, stars, preview, ctaOverlay, new i());
		layout.a("Title", null, "Body", "Install", null, 0.5);
		layout.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(3 * width, View.MeasureSpec.EXACTLY));
		layout.layout(0, 0, width, 3 * width);
		return layout;
	}

	/**
	 * Follows child indexes from the root: the path 0, 0, 0 means the first child three times. It
	 * throws ClassCastException if a step is not a ViewGroup.
	 */
	static View child(View group, int... path) {
		for (int index : path) {
			group = ((ViewGroup) group).getChildAt(index);
		}
		return group;
	}

	@Test
	public void buildsTheMediaAreaAboveTheButtonWithTextAndStarsOverTheMedia() {
		d layout = build(preview, true);
		Button cta = (Button) child(layout, 1);
		ViewGroup inner = (ViewGroup) child(layout, 0, 0, 0);
		LinearLayout frame = (LinearLayout) inner.getChildAt(2);
		assertEquals(2, layout.getChildCount());
		assertSame(media, inner.getChildAt(0));
		assertSame(preview, inner.getChildAt(1));
		assertSame(stars, frame.getChildAt(1));
		assertEquals("Install", cta.getText().toString());
		assertEquals("Body", ((TextView) child(frame, 0, 1)).getText().toString());

		int margin = b.a;
		// The media height is expected to be half of the width less two margins; for example,
		// width 480 and margin 10 give (480 − 20) / 2 = 230.
		assertEquals((width - 2 * margin) / 2, media.getHeight());
		// The button is expected to end one margin above the bottom of the 3·width layout.
		assertEquals(3 * width - margin, cta.getBottom());
		assertTrue(child(layout, 0).getBottom() <= cta.getTop());
		// The preview is expected to sit inside the media's top-right corner, inset by one margin
		// on both sides.
		assertEquals(media.getRight() - margin, preview.getRight());
		assertEquals(media.getTop() + margin, preview.getTop());
		assertEquals(media.getBottom(), frame.getBottom());
	}

	@Test
	public void withoutOverlayTheTextGoesBelowTheMediaAndARatingOfZeroKeepsItsHeight() {
		d layout = build(null, false);
		ViewGroup wrapper = (ViewGroup) child(layout, 0, 0);
		View text = wrapper.getChildAt(0);
		ViewGroup inner = (ViewGroup) wrapper.getChildAt(1);
		assertEquals(2, inner.getChildCount());
		assertSame(stars, child(inner, 1, 0));
		// Without the overlay, the text is expected to start one margin below the block that holds
		// the media and the stars.
		assertEquals(inner.getBottom() + b.a, text.getTop());

		int height = media.getLayoutParams().height;
		// Filled again with 0 as the last value; the media height is expected to stay as it was.
		layout.a("Title", null, "Body", "Install", null, 0);
		assertEquals(height, media.getLayoutParams().height);
	}
}
