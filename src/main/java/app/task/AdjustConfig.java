/*
 * At init, reads adjust.json from the assets, copies its event tokens into a static map and starts
 * Adjust with the app token and environment. The environment defaults to production when the file
 * names none. A failure before the tokens are stored, from a missing asset to bad JSON, is logged,
 * leaves eventTokens as it was and does not start Adjust.
 */
package app.task;

import android.content.Context;

import com.adjust.sdk.Adjust;

import org.json.JSONObject;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Adjust's settings from the app's asset adjust.json:
 * {"app_token": "...", "environment": "sandbox|production", "event_tokens": {"page_adType_platform_event": "token"}}.
 */
public class AdjustConfig {

    static final String FILE = "adjust.json";

    /**
     * Stays null until init has read and parsed the file.
     */
    public static Map<String, String> eventTokens;

    private final Context context;

    public AdjustConfig(Context context) {
        this.context = context;
    }

    public void init() {
        try (InputStream in = context.getAssets().open(FILE)) {
            JSONObject json = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            Map<String, String> tokens = new HashMap<>();
            JSONObject events = json.optJSONObject("event_tokens");
            if (events != null) {
                for (Iterator<String> keys = events.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    tokens.put(key, events.optString(key));
                }
            }
            // The map is replaced as a whole, so readers never see a half-filled map.
            eventTokens = tokens;
            // The fully qualified name is needed because this class shares its name with Adjust's
            // AdjustConfig.
            Adjust.onCreate(new com.adjust.sdk.AdjustConfig(context, json.optString("app_token"),
                    json.optString("environment", "production")));
        } catch (Exception e) {
            Logger.error("AdjustConfig init error: " + e);
        }
    }
}
