package app.task;

import android.view.MotionEvent;
import android.view.View;

class TouchMarkListenerFour implements View.OnTouchListener {
    final AdController owner;

    TouchMarkListenerFour(AdController adController) {
        owner = adController;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        this.owner.touched = true;
        return false;
    }
}
