// Stand-in for the Adjust purchase SDK's verification states (the SDK can't be had here).
package com.adjust.sdk.purchase;

public enum ADJPVerificationState {
    ADJPVerificationStatePassed,
    ADJPVerificationStateFailed,
    ADJPVerificationStateNotVerified
}
