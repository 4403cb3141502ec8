/*
 * Holds the process globals. A host sets application and then calls init, which derives the
 * context and builds the prefs other classes read, such as AdDataStore's stored config.
 */
package app.task;

import android.app.Application;
import android.content.Context;

/**
 * Process-wide globals of the SDK: the application, its context and the one stored-settings object.
 */
public class AppContext {

    public static Application application;

    public static Context context;

    public static PrefsHelper prefs;

    /**
     * Needs {@link #application} set first (BaseApplication.init, ModuleInitializer).
     */
    public static void init() {
        // Throws if application is still null.
        context = application.getApplicationContext();
        prefs = new PrefsHelper(context);
    }

    /**
     * Ads are off when the server config switches "ad" off.
     */
    public static boolean isAdDisabled() {
        // Delegates to DeviceUtil with only the switch name.
        return DeviceUtil.isDisabled("ad", null, null);
    }
}
