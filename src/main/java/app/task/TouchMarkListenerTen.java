package app.task;

import android.view.MotionEvent;
import android.view.View;

class TouchMarkListenerTen implements View.OnTouchListener {
    final AdController owner;

    TouchMarkListenerTen(AdController adController) {
        owner = adController;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        this.owner.touched = true;
        return false;
    }
}
