/*
 * Adds a single consumeTouch flag to AdAdapter and no behavior.
 */
package app.task;

/**
 * Adapter whose ad view lets one touch through after a tap on one of its clickable children.
 */
public class AdWrapper extends AdAdapter {

    public boolean consumeTouch;
}
