/*
 * One shared initializer whose init runs once per process. The first call marks it done, fills
 * AppContext only when nothing has set its application yet, then runs each start-up task in array
 * order; later calls return at once.
 */
package app.task;

import android.app.Application;

/**
 * Starts the SDK in Application.onCreate: sets up AppContext (when the host's Application is not
 * BaseApplication) and runs the start-up steps once.
 */
public class ModuleInitializer {

    private static final ModuleInitializer INSTANCE = new ModuleInitializer();

    private final StartupTask[] tasks = {new AppDataLoader()};

    private boolean inited;

    public static ModuleInitializer getInstance() {
        return INSTANCE;
    }

    public void init(Application app) {
        if (inited) {
            return;
        }
        inited = true;
        if (AppContext.application == null) {
            AppContext.application = app;
            AppContext.init();
        }
        for (StartupTask task : tasks) {
            task.onCall();
        }
    }
}
