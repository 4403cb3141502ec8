/*
 * Connects Tapjoy through the TapjoyVideoAd singleton only when it is not already connected,
 * logging which case applied.
 */
package app.task;

import com.tapjoy.Tapjoy;

public class TapjoySdk {

    static Object lock = new Object();

    public static void initTapjoy() {
        if (Tapjoy.isConnected()) {
            TaskLog.log("TapjoySDK", "initAd", "tapjoy", null, null, "TapjoySDK isConnected");
        } else {
            TaskLog.log("TapjoySDK", "initAd", "tapjoy", null, null, "init ad");
            TapjoyVideoAd.getInstance().initTapjoy();
        }
    }

}
