// Stand-in for Google Mobile Ads' AdView (the SDK can't be had here).
// A banner that fills when it has an ad unit id, shows a plain text view and contacts no network; callbacks come later
// on the main Looper.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public class AdView extends FrameLayout {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AdListener listener;
    private String adUnitId;
    private AdSize adSize = AdSize.BANNER;

    public AdView(Context context) {
        super(context);
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void loadAd(AdRequest request) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // An empty ad unit id reports no fill here, unlike the real AdView, which throws
                // IllegalStateException when loadAd comes before the ad unit id or size is set.
                if (TextUtils.isEmpty(adUnitId)) {
                    listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
                    return;
                }
                removeAllViews();
                TextView text = new TextView(getContext());
                text.setText("Google Mobile Ads");
                text.setGravity(Gravity.CENTER);
                text.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap opens the ad's page outside the app.
                        listener.onAdOpened();
                        listener.onAdLeftApplication();
                    }
                });
                addView(text, new LayoutParams(px(adSize.width), px(adSize.height), Gravity.CENTER));
                listener.onAdLoaded();
            }
        });
    }

    // Sizes below zero are MATCH_PARENT (-1) and WRAP_CONTENT (-2).
    private int px(int dp) {
        // The real SDK gives a smart banner a height of 32, 50 or 90 dp, chosen by screen height;
        // here -2 only wraps the text.
        return dp < 0 ? dp : (int) (dp * getResources().getDisplayMetrics().density);
    }

    public void pause() {
        // The stand-in runs no refresh timer, so there is nothing to pause or resume.
    }

    public void resume() {
    }
}
