package app.task;

import android.view.MotionEvent;
import android.view.View;

class CloseButtonTouchListenerSimple implements View.OnTouchListener {
    final AdController owner;

    CloseButtonTouchListenerSimple(AdController adController) {
        owner = adController;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() != MotionEvent.ACTION_DOWN) {
            if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                if (owner.state == 1) {
                    owner.close();
                } else {
                    owner.state = 1;
                }
            }
            return false;
        }
        switch (owner.state) {
            case 1:
                Logger.log("FBInterstitial", "updateAdView", owner.getPlatformName(), "interstitial", owner.adData.page, "click close , state=close");
                return true;
            case 2:
                Logger.log("FBInterstitial", "updateAdView", owner.getPlatformName(), "interstitial", owner.adData.page, "click close , state=none");
                return true;
            case 3:
                owner.state = 1;
                Logger.log("FBInterstitial", "updateAdView", owner.getPlatformName(), "interstitial", owner.adData.page, "click close , state=action");
                return false;
        }
        return false;
    }
}
