/*
 * matches treats an empty condition as met and otherwise defers to isMet, which compares the
 * switch's value in AdConfig's app map with "1".
 */
package app.task;

import android.text.TextUtils;

/**
 * Conditions of the server config's rules: a condition names a switch of the config's "app" map,
 * met when that switch is "1"; a rule without a condition always applies.
 */
public class ConditionMatcher {

    public static boolean matches(String condition, String adType, String page, String extra) {
        return TextUtils.isEmpty(condition) || isMet(condition, adType, page);
    }

    public static boolean isMet(String condition, String adType, String page) {
        // Only the exact string 1 counts, so a missing switch or any other value is unmet; adType
        // and page do not affect the result.
        return "1".equals(AdConfig.getInstance().getAppValue(condition));
    }
}
