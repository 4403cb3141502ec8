/*
 * Sends one Adjust event made from the given token, with no parameters added.
 */
package app.task;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;

public class AdjustEventTracker {

    public static void track(String eventToken) {
        Adjust.trackEvent(new AdjustEvent(eventToken));
    }
}
