/*
 * Lets a bridge method reply after it has returned, through the page object's _callback.
 */
package app.task;

/**
 * Last parameter of a bridge method that answers the page later (JsMethodMatcher); apply hands the
 * result to the page's callback.
 */
public interface JsCallback {

    void apply(String result);
}
