package app.task;

/**
 * The SDK's configuration at start-up.
 */
public class SdkConfig {

    /**
     * Where the start fetches the server config (stored as "last_app_data"); that fetch is not
     * wired yet.
     */
    public static void init() {
    }
}
