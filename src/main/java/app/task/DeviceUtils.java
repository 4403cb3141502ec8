/*
 * Converts dp to pixels and tells pads from phones; init caches the display density so calls
 * without a Context still get a real value.
 */
package app.task;

import android.content.Context;
import android.content.res.Configuration;

/**
 * Screen measures of the device.
 */
public class DeviceUtils {

    private static float density = 1f;

    public static void init(Context context) {
        density = getDensity(context);
    }

    public static float getDensity(Context context) {
        // A null context falls back to the cached value, which stays 1 until init runs.
        return context == null ? density : context.getResources().getDisplayMetrics().density;
    }

    public static int dpToPx(Context context, int dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 5 dp at density 1.5 gives 7.5
        // + 0.5 = 8 px.
        return (int) (dp * getDensity(context) + 0.5f);
    }

    /**
     * A large or extra large screen counts as a pad.
     */
    public static boolean isPad(Context context) {
        int size = context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
}
