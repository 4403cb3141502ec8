/*
 * Worked out once, when the class loads, from the system display metrics.
 */
package com.obvadex.commons.ads.common;

import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * The screen's density and the widest standard banner that fits its shorter side.
 */
public class AdSize {

    public enum SizeUnit {
        ADSIZE_UNIT_320, ADSIZE_UNIT_468, ADSIZE_UNIT_728
    }

    public static float density;

    public static SizeUnit adSize;

    static {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        density = metrics.density;
        // Example: 1080x1920 px at density 3.0 gives min 1080 / 3 = 360 dp, which is below 468, so
        // ADSIZE_UNIT_320. The cast truncates, so 467.9 dp still falls below 468.
        int widthDp = (int) (Math.min(metrics.widthPixels, metrics.heightPixels) / density);
        adSize = widthDp >= 728 ? SizeUnit.ADSIZE_UNIT_728
                : widthDp >= 468 ? SizeUnit.ADSIZE_UNIT_468 : SizeUnit.ADSIZE_UNIT_320;
    }
}
