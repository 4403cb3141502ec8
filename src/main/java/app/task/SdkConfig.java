/*
 * Loads the config in two stages, so a stored copy is in force before the network fetch and
 * regardless of it; the fresh copy replaces it only on success.
 */
package app.task;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * The SDK's configuration at start-up.
 */
public class SdkConfig {

    /**
     * Where the server keeps the config JSON, relative to AdSwitch.baseUrl.
     */
    public static final String CONFIG_PATH = "config.json";

    /**
     * Puts the stored config in force (AdConfig.parse), then fetches the server config in the
     * background, stores it as "last_app_data", parses the ad part and hands it to the task code
     * (TaskFlags.restoreLastAppData). A failed fetch keeps the last one.
     */
    public static void init() {
        AdConfig.parse(AppContext.prefs.getString("last_app_data"));
        Downloader.download(new DownloadRequest(AdSwitch.joinUrl(AdSwitch.baseUrl, CONFIG_PATH)), new DownloadCallback() {
            @Override
            public void onFailure(DownloadRequest request, IOException e) {
                TaskLog.error("config " + request.url + " failed: " + e.getMessage());
                // Runs on the download thread and records the connection state at the moment of
                // the failure.
                AdSwitch.networkAvailable = CommonUtils.isNetworkConnected();
            }

            @Override
            public void onResponse(DownloadResponse response) {
                String json = new String(response.data, StandardCharsets.UTF_8);
                // Saved before parsing, so the next init starts from this copy.
                AppContext.prefs.saveString("last_app_data", json);
                AdConfig.parse(json);
                TaskFlags.restoreLastAppData();
            }
        });
    }
}
