package app.task;

import android.view.MotionEvent;
import android.view.View;

class CloseButtonTouchListener implements View.OnTouchListener {
    final AdController owner;

    CloseButtonTouchListener(AdController adController) {
        owner = adController;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        boolean consume = false;
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            switch (owner.state) {
                case 1:
                    Logger.log("FBInterstitial", "updateAdView", owner.getPlatformName(), "interstitial", owner.adData.page, "click close , state=close");
                    consume = true;
                    break;
                case 2:
                    Logger.log("FBInterstitial", "updateAdView", owner.getPlatformName(), "interstitial", owner.adData.page, "click close , state=none");
                    consume = true;
                    break;
                case 3:
                    owner.state = 1;
                    owner.touched = true;
                    Logger.log("FBInterstitial", "updateAdView", owner.getPlatformName(), "interstitial", owner.adData.page, "click close , state=action");
                    break;
                default:
                    consume = true;
                    break;
            }
        } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            if (owner.state == 1) {
                owner.close();
            } else {
                owner.state = 1;
            }
        }
        return consume;
    }
}
