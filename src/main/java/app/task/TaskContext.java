/*
 * A static field with no logic around it: it is null until assigned, and every reader shares it.
 */
package app.task;

import android.content.Context;

/**
 * The application context the task provider's authority is built from (TaskConfig4). It is set in
 * BaseApplication.attachBaseContext, which runs before Android creates the content provider.
 */
public class TaskContext {

    public static Context appContext;
}
