/*
 * Fills a concurrent map with package, version, OS level, model and language at init. The map is
 * static and shared, so a second init overwrites the same keys.
 */
package app.task;

import android.content.Context;
import android.os.Build;

import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The app and device facts sent with every statistics event (StatisticsSender).
 */
public class AppInfoCollector {

    public static final Map<String, String> info = new ConcurrentHashMap<>();

    public static void init(Context context) {
        info.put("pkg", context.getPackageName());
        // A failed package lookup only drops the version; the other facts are still stored.
        try {
            // String.valueOf turns a null versionName into text, because ConcurrentHashMap rejects
            // null values.
            info.put("version", String.valueOf(context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionName));
        } catch (Exception e) {
            Logger.error("AppInfoCollector version: " + e);
        }
        info.put("os", String.valueOf(Build.VERSION.SDK_INT));
        info.put("model", String.valueOf(Build.MODEL));
        info.put("lang", Locale.getDefault().getLanguage());
    }
}
