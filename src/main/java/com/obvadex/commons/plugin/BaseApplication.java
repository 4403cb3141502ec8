/*
 * Application base class that publishes itself to the library's static context holders at
 * start-up. attachBaseContext sets TaskContext first, and onCreate then initializes AppContext and
 * DeviceUtils and registers an ActivityTracker. exitApp finishes every Activity in the shared list
 * and then ends the process.
 */
package com.obvadex.commons.plugin;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import app.task.ActivityTracker;
import app.task.AppContext;
import app.task.DeviceUtils;
import app.task.Logger;
import app.task.TaskContext;

import java.util.LinkedList;

public class BaseApplication extends Application {

    /**
     * This shared static list is what exitApp goes through when it finishes activities.
     */
    public static final LinkedList<Activity> ACTIVITY_LINKED_LIST = new LinkedList<>();

    /**
     * Runs before Android creates TaskContentProvider, whose authority needs TaskContext.
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        TaskContext.appContext = this;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // AppContext is set up before DeviceUtils and before lifecycle tracking begins.
        init(this);
        DeviceUtils.init(this);
        registerActivityLifecycleCallbacks(new ActivityTracker(this));
    }

    public static void init(BaseApplication application) {
        // A failure in AppContext.init is logged and does not crash application start-up.
        try {
            AppContext.application = application;
            AppContext.init();
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    public static void exitApp() {
        for (Activity activity : ACTIVITY_LINKED_LIST) {
            activity.finish();
        }
        // The process ends only after finish() has been called on every activity in the list.
        System.exit(0);
    }
}
