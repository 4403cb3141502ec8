package app.task;

import android.view.MotionEvent;
import android.view.View;

class InterstitialTouchListenerFour implements View.OnTouchListener {
    final AdWrapper owner;

    InterstitialTouchListenerFour(AdWrapper adWrapper) {
        owner = adWrapper;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        this.owner.consumeTouch = true;
        return false;
    }
}
