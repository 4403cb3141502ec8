/*
 * Builds the key from the module name, so "ad" checks "stat_ad"; a missing key leaves statistics
 * on.
 */
package app.task;

/**
 * Statistics of a module ("game", "ad", "task", "boost") are off when the config's "app" map sets
 * "stat_&lt;module&gt;" to "0".
 */
public class StatisticsSwitch {

    public static boolean isDisabled(String module) {
        return DeviceUtil.isDisabled("stat_" + module, null, null);
    }
}
