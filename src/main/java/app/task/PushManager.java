/*
 * Keeps the push config text exactly as received; both setters do the same, and config is null
 * until either runs.
 */
package app.task;

/**
 * Holds the push part of the server config ("push").
 */
public class PushManager {

    private static final PushManager instance = new PushManager();

    public String config;

    public static PushManager getInstance() {
        return instance;
    }

    public void parseConfig(String cfg) {
        config = cfg;
    }

    /**
     * parseConfig under the name the start-up replay uses.
     */
    public void setPushConfig(String cfg) {
        parseConfig(cfg);
    }
}
