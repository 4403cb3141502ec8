package app.task;

import android.view.MotionEvent;
import android.view.View;

class TouchMarkListenerOne implements View.OnTouchListener {
    final AdController owner;

    TouchMarkListenerOne(AdController adController) {
        this.owner = adController;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        this.owner.touched = true;
        return false;
    }
}
