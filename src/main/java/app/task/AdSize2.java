/*
 * Describes an ad slot in density-independent units and converts it to pixels for a given Context.
 * Two marker values get special handling: a width of -1 is returned as -1 without scaling, and a
 * height of -2 is replaced by a height chosen from the screen's shorter side. Any other value is
 * multiplied by the density from DeviceUtils, so BANNER's height of 50 becomes 100 pixels at
 * density 2.0.
 */
package app.task;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 广告尺寸
 * 
 */
public final class AdSize2 {

	/**
	 * 标准
	 */
	public static final AdSize2 BANNER = new AdSize2(320, 50);

	/**
	 * 大框
	 */
	public static final AdSize2 MEDIUM_RECTANGLE = new AdSize2(320, 250);

	/**
	 * 全宽，高度自适应
	 */
	public static final AdSize2 FULL_WIDTH = new AdSize2(-1, -2);

	private final int width;
	private final int height;

	public AdSize2(int width, int height) {
		this.width = width;
		this.height = height;
	}

	public int getHeightPixels(Context context) {
		int pixels;
		switch (height) {
			// 自适应高度
			case -2:
				pixels = getAdaptiveHeight(context);
				break;
			default:
				// The cast truncates: 50 at density 1.5 gives 75, and 320 at density 2.625 gives
				// 840.
				pixels = (int) (height * DeviceUtils.getDensity(context));
				break;
		}
		return pixels;
	}

	public int getWidthPixels(Context context) {
		int pixels;
		switch (width) {
			// 全宽
			case -1:
				// Returns -1 itself rather than a pixel count, so callers must treat it as a
				// marker and not as a size.
				pixels = -1;
				break;
			default:
				pixels = (int) (width * DeviceUtils.getDensity(context));
				break;
		}
		return pixels;
	}

	/**
	 * 自适应尺寸
	 */
	private static int getAdaptiveHeight(Context context) {
		int height2 = 50;
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		// Uses the shorter side, so the result does not change when the device rotates.
		int adjustedWidth = metrics.widthPixels > metrics.heightPixels ? metrics.heightPixels : metrics.widthPixels;
		// For example, a 1080-pixel short side at density 3.0 gives 360 dp, which falls in the 320
		// to 467 band and picks 50 dp.
		int widthDp = (int) (adjustedWidth / metrics.density);
		if (widthDp < 320) {
			height2 = 50;
		} else if (widthDp >= 320 && widthDp < 468) {
			height2 = 50;
		} else if (widthDp >= 468 && widthDp < 728) {
			height2 = 60;
		} else if (widthDp >= 728) {
			height2 = 90;
		}
		// Converts back to pixels: 50 dp at density 3.0 gives 150.
		int height = (int) (height2 * metrics.density);
		return height;
	}

}
