package app.task;

import android.view.MotionEvent;
import android.view.View;

class ConsumeTouchListener implements View.OnTouchListener {
    final AdWrapper owner;

    ConsumeTouchListener(AdWrapper adWrapper) {
        owner = adWrapper;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        return true;
    }
}
