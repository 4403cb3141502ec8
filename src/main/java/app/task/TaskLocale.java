/*
 * Picks a task's texts by language from its per-language JSON and supplies the fallback rewards
 * name.
 */
package app.task;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class TaskLocale {

    /**
     * A task's task_content and each of its todo branches hold one object per language code, e.g.
     * {"en": {...}, "de": {...}}. This picks the device language's object, else the one of the
     * task's own language (lang_str); null when neither is there or json is no JSON object.
     */
    public static JSONObject parseLocalized(String json, String lang) {
        try {
            JSONObject languages = new JSONObject(json);
            // getLanguage gives the bare code, such as "de" without a region, so the JSON keys
            // must be bare codes to match.
            JSONObject local = languages.optJSONObject(Locale.getDefault().getLanguage());
            // The device language wins: with device "de", lang "en" and only "en" present, the
            // "en" object comes back.
            return local != null ? local : languages.optJSONObject(lang);
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * Rewards name of a branch whose rewards are not shown or have no count.
     */
    public static String getEmptyRewardsName() {
        return "Reward";
    }
}
