/*
 * Wraps an own ad's view together with its listener. close detaches the view from whatever parent
 * holds it before telling the listener, and a click is only forwarded.
 */
package app.task;

import android.view.View;
import android.view.ViewGroup;

/**
 * An own ad's view handed to its listener: a click reports to it, closing takes the view away.
 */
public class AdContainer implements AdEvent {

    public View view;

    public AdEventListener listener;

    public void close() {
        // Both view and listener must be set before close or handleClick; neither is checked for
        // null.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        listener.onAdClosed(this);
    }

    public void handleClick() {
        listener.onAdClicked(this);
    }
}
