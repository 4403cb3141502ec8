package app.task;

import android.view.MotionEvent;
import android.view.View;

class TouchMarkListenerThree implements View.OnTouchListener {
    final AdController owner;

    TouchMarkListenerThree(AdController adController) {
        owner = adController;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        this.owner.touched = true;
        return false;
    }
}
