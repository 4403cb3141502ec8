/*
 * onCall takes no input and returns nothing; it runs on the thread that calls init.
 */
package app.task;

/**
 * A step run once when the SDK starts (ModuleInitializer).
 */
public interface StartupTask {
    void onCall();
}
