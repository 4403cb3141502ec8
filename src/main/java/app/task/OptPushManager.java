/*
 * parseConfig keeps the text as given, without parsing it; config stays null until the first call.
 */
package app.task;

/**
 * Holds the optional-push part of the server config (adtype_ctrl.optpush_cfg).
 */
public class OptPushManager {

    private static final OptPushManager instance = new OptPushManager();

    public String config;

    public static OptPushManager getInstance() {
        return instance;
    }

    public void parseConfig(String cfg) {
        config = cfg;
    }
}
