// Stand-in for the Adjust purchase SDK's verification callback (the SDK can't be had here).
package com.adjust.sdk.purchase;

public interface OnADJPVerificationFinished {
    void onVerificationFinished(ADJPVerificationInfo info);
}
