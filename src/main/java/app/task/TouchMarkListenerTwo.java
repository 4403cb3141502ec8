package app.task;

import android.view.MotionEvent;
import android.view.View;

class TouchMarkListenerTwo implements View.OnTouchListener {
    final AdController owner;

    TouchMarkListenerTwo(AdController adController) {
        this.owner = adController;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        this.owner.touched = true;
        return false;
    }
}
