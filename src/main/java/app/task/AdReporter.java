/*
 * Sends one self-ad event to DataAgent with the ad's picture as the resource and its package,
 * always under the adboost source. SHOW and CLICK are the event names callers pass; the data must
 * not be null.
 */
package app.task;

import com.obvadex.commons.adboost.model.SelfAdData;
import com.obvadex.commons.data.DataAgent;

/**
 * Reports an own ad's show or click as a self-ad event (res is the picture shown).
 */
public class AdReporter {

    public static final String SHOW = "show";

    public static final String CLICK = "click";

    public static void report(String adType, String page, String event, SelfAdData data) {
        DataAgent.trackSelfEvent(adType, data.res, event, page, data.pkgname, null, AdConstants.SOURCE);
    }
}
