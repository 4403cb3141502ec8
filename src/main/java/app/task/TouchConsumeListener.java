package app.task;

import android.view.MotionEvent;
import android.view.View;

class TouchConsumeListener implements View.OnTouchListener {
    final AdController owner;

    TouchConsumeListener(AdController adController) {
        owner = adController;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (owner.touched) {
            owner.touched = false;
            owner.touchConsumed = true;
            return false;
        }
        return true;
    }
}
