package app.task;

import android.text.TextUtils;

import org.json.JSONObject;

public final class AppDataLoader implements StartupTask {
    @Override
    public void onCall() {
        try {
            String string = AppContext.prefs.getString("last_app_data");
            if (!TextUtils.isEmpty(string)) {
                JSONObject jSONObject = new JSONObject(string);
                CampaignTracker.track(jSONObject.optString("campaign"));
                JSONObject optJSONObject = jSONObject.optJSONObject("cfg");
                PushManager.getInstance().setPushConfig(optJSONObject.optString("push"));
            }
        } catch (Exception e) {
            Logger.log(e);
        }
    }
}
