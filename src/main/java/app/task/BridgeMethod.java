/*
 * Wraps a reflected static method and calls it with arguments chosen by parameter type alone. A
 * method may therefore list these types in any order, and each receives its value as often as it
 * is declared. create keeps only the method and ignores its other arguments.
 */
package app.task;

import android.app.Activity;
import android.webkit.WebView;

import java.lang.reflect.Method;

/**
 * One public static method of a bridge module (BridgeMethodScanner). Its parameters are filled by
 * type: String gets the page's argument, a JsCallback the page's callback, a WebView the calling
 * view, and an Activity (or HostContext) the activity that hosts it.
 */
class BridgeMethod {

    private final Method method;

    private BridgeMethod(Method method) {
        this.method = method;
    }

    public static BridgeMethod create(boolean hasCallback, String module, Method method, int signature) {
        return new BridgeMethod(method);
    }

    /**
     * Returns the method's result as text, or null for void.
     */
    String invoke(Activity activity, WebView view, String args, JsCallback callback) throws Exception {
        Class<?>[] types = method.getParameterTypes();
        Object[] values = new Object[types.length];
        // Any type that is not a String, a callback or a WebView falls to the last branch and
        // receives the activity.
        for (int i = 0; i < types.length; i++) {
            if (types[i] == String.class) {
                values[i] = args;
            } else if (JsCallback.class.isAssignableFrom(types[i])) {
                values[i] = callback;
            } else if (WebView.class.isAssignableFrom(types[i])) {
                values[i] = view;
            } else {
                values[i] = activity;
            }
        }
        // The null receiver works for static methods; exceptions thrown by the method arrive
        // wrapped in InvocationTargetException.
        Object result = method.invoke(null, values);
        // Example: a method returning the int 3 gives "3".
        return result == null ? null : String.valueOf(result);
    }
}
