/*
 * Lifecycle callbacks that keep two pieces of shared state in step. The living-activity list grows
 * on create and shrinks on destroy, and the front activity follows creates and resumes. The
 * tracker only takes effect once registered on the Application; the constructor ignores its
 * argument.
 */
package app.task;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.obvadex.commons.plugin.BaseApplication;

/**
 * Keeps ActivityHolder.activity on the activity in front and BaseApplication.ACTIVITY_LINKED_LIST
 * on the living activities.
 */
public class ActivityTracker implements Application.ActivityLifecycleCallbacks {

    public ActivityTracker(Application app) {
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        BaseApplication.ACTIVITY_LINKED_LIST.add(activity);
        // A newly created activity counts as front even before it resumes.
        ActivityHolder.activity = activity;
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        ActivityHolder.activity = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        BaseApplication.ACTIVITY_LINKED_LIST.remove(activity);
        // Only the front activity's death moves the pointer; destroying a background activity
        // leaves it as it was.
        if (ActivityHolder.activity == activity) {
            // The most recently added living activity takes over, so the holder does not keep
            // pointing at this destroyed one.
            ActivityHolder.activity = BaseApplication.ACTIVITY_LINKED_LIST.peekLast();
        }
    }
}
