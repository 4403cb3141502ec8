package app.task;

import android.view.MotionEvent;
import android.view.View;

class InterstitialTouchListenerSeven implements View.OnTouchListener {
    final AdWrapper owner;

    InterstitialTouchListenerSeven(AdWrapper adWrapper) {
        owner = adWrapper;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        this.owner.consumeTouch = true;
        return false;
    }
}
