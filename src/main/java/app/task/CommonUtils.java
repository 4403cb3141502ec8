/*
 * Reports whether the device has a connected active network, using the deprecated NetworkInfo API.
 */
package app.task;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class CommonUtils {

    /**
     * Checks the active network of AppContext.context.
     */
    public static boolean isNetworkConnected() {
        // Needs AppContext.init first. getActiveNetworkInfo is null when there is no network,
        // which counts as offline.
        ConnectivityManager cm = (ConnectivityManager) AppContext.context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
