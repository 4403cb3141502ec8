/*
 * Reads the own ads lazily from the config string in the stored prefs. Every lookup goes through
 * ads(), which reparses only when the stored string differs from the one last parsed and otherwise
 * returns the cached object. Each lookup builds a fresh SelfAdData list, so callers may change it;
 * getAdData picks at random and getOffers filters by task type.
 */
package app.task;

import com.obvadex.commons.adboost.model.SelfAdData;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

/**
 * The own (adboost) ads of the stored server config: its "adboost" part maps an ad type to a list
 * of ads. It is read again whenever the stored config changed.
 */
public class AdDataStore {

    /**
     * The last parsed config string, compared with equals to skip reparsing unchanged data.
     */
    private static String lastAppData;

    private static JSONObject ads = new JSONObject();

    private static JSONObject ads() {
        String appData = AppContext.prefs.getString("last_app_data");
        // A missing stored config keeps whatever was parsed before, which at first is the empty
        // object.
        if (appData != null && !appData.equals(lastAppData)) {
            // Set before parsing, so a config that fails to parse is not retried until the stored
            // string changes; ads then keeps its previous value.
            lastAppData = appData;
            try {
                JSONObject adboost = new JSONObject(appData).optJSONObject("adboost");
                ads = adboost != null ? adboost : new JSONObject();
                // the More ads also go to the file MoreAd looks for
                AdDebug.moreDataPath = new File(AdSwitch.storagePath, AdConstants.MORE).getPath();
                // Rewrites the More list's raw text under the storage path on every reparse, even
                // when the config has no More entry.
                Files.write(Paths.get(AdDebug.moreDataPath),
                        ads.optString(AdConstants.MORE).getBytes(StandardCharsets.UTF_8));
            } catch (JSONException | IOException e) {
                TaskLog.error("adboost data error", e);
            }
        }
        return ads;
    }

    public static List<SelfAdData> getAds(String adType) {
        List<SelfAdData> list = new ArrayList<>();
        JSONArray array = ads().optJSONArray(adType);
        // The null check in the loop condition makes a missing type give an empty list.
        for (int i = 0; array != null && i < array.length(); i++) {
            list.add(new SelfAdData(array.optJSONObject(i)));
        }
        return list;
    }

    public static boolean hasAdData(String adType, String page) {
        JSONArray array = ads().optJSONArray(adType);
        return array != null && array.length() > 0;
    }

    /**
     * hasAdData under the name the adapters use.
     */
    public static boolean hasAd(String adType, String page) {
        return hasAdData(adType, page);
    }

    /**
     * One of the type's ads, picked at random.
     */
    public static SelfAdData getAdData(String adType) {
        List<SelfAdData> list = getAds(adType);
        // The index comes from RandomUtils.nextInt over the list size; the result is null when the
        // type has no ads.
        return list.isEmpty() ? null : list.get(RandomUtils.nextInt(list.size()));
    }

    public static boolean isEnabled(String condition) {
        // Delegates to ConditionMatcher, which looks the switch up in the config's app map.
        return ConditionMatcher.isMet(condition, null, null);
    }

    /**
     * The offers of one task type; type 0 gives them all.
     */
    public static List<SelfAdData> getOffers(int adTaskType) {
        List<SelfAdData> offers = getAds(AdConstants.OFFER);
        if (adTaskType != 0) {
            // Example: with offers of task types 1, 2 and 1 and adTaskType 1, the two offers of
            // type 1 remain.
            offers.removeIf(offer -> offer.taskType != adTaskType);
        }
        return offers;
    }
}
