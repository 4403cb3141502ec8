/*
 * Answers three yes or no questions for the SDK: two read string switches from the config's app
 * map, and one asks the package manager whether the Play store is installed. Nothing is cached, so
 * each call sees the current config.
 */
package app.task;

import android.content.pm.PackageManager;

/**
 * Device and app switches: the switches come from the "app" map of the server config
 * (AdConfig.getAppValue), the store check from the device.
 */
public class DeviceUtil {

    private static final String STORE_PACKAGE = "com.android.vending";

    /**
     * The app is made for children when its config sets "is_designed_for_families" to "1".
     */
    public static boolean isChildDevice() {
        // The literal is on the left, so a missing key reads as false instead of throwing.
        return "1".equals(AdConfig.getInstance().getAppValue("is_designed_for_families"));
    }

    /**
     * A device without the Play store, where a store link can't be opened.
     */
    public static boolean isSpecialDevice() {
        try {
            AppContext.context.getPackageManager().getPackageInfo(STORE_PACKAGE, 0);
            return false;
        } catch (PackageManager.NameNotFoundException e) {
            return true;
        }
    }

    /**
     * A feature is off when the config sets its key to "0"; the other two arguments are not used.
     */
    public static boolean isDisabled(String key, String a, String b) {
        // A missing key is not "0", so a feature stays on unless the config turns it off.
        return "0".equals(AdConfig.getInstance().getAppValue(key));
    }
}
