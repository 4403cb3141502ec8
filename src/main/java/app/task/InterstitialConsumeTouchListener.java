package app.task;

import android.view.MotionEvent;
import android.view.View;

class InterstitialConsumeTouchListener implements View.OnTouchListener {
    final AdWrapper owner;

    InterstitialConsumeTouchListener(AdWrapper adWrapper) {
        owner = adWrapper;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (owner.consumeTouch) {
            owner.consumeTouch = false;
            return false;
        }
        return true;
    }
}
