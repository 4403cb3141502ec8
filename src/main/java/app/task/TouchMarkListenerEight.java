package app.task;

import android.view.MotionEvent;
import android.view.View;

class TouchMarkListenerEight implements View.OnTouchListener {
    final AdController owner;

    TouchMarkListenerEight(AdController adController) {
        owner = adController;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        this.owner.touched = true;
        return false;
    }
}
