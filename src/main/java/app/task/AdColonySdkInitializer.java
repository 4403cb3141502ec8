/*
 * Configures the AdColony SDK from two stored preferences, the app id and a comma-separated zone
 * list. The result is recorded in the shared AdSettingsHolder.initialized flag, which the native
 * and video holders check before calling this.
 */
package app.task;

import android.text.TextUtils;

import com.adcolony.sdk.AdColony;
import com.obvadex.commons.ads.model.AdData;

public class AdColonySdkInitializer {
    public static void initSdk() {
        String adcolonyAppId = AppContext.prefs.getString("adcolonyAppId");
        String adcolonyZoneId = AppContext.prefs.getString("adcolonyZoneId");
        Logger.log("AdColonySDK", "initAd", "adcolony", null, null, "adcolonyAppId = " + adcolonyAppId + ", adcolonyZoneId = " + adcolonyZoneId);
        if (!TextUtils.isEmpty(adcolonyAppId) && !TextUtils.isEmpty(adcolonyZoneId)) {
            // For example, "z1,z2" becomes two zone ids. If either preference is empty,
            // configuration is skipped and initialized stays false, so later binds try again.
            String[] adcolonyZoneIds = adcolonyZoneId.split(",");
            try {
                if (!AdSettingsHolder.initialized) {
                    Logger.log("AdColonySDK", "initAd", "adcolony", null, null, "init ad");
                    // initialized takes the result of configure, so a false return also leaves
                    // later calls free to retry.
                    AdSettingsHolder.initialized = AdColony.configure(ActivityHolder.activity, adcolonyAppId, adcolonyZoneIds);
                }
            } catch (Exception e) {
                // Exceptions from configure are reported through AdDispatcher rather than thrown,
                // and initialized keeps its earlier value.
                AdDispatcher.instance.onAdError(new AdData("adcolony", "app_id"), "adcolony sdk not found,if not use adcolony, please ignore!", e);
            }
        }
    }
}
