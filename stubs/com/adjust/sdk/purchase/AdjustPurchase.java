// Stand-in for the Adjust purchase SDK's AdjustPurchase (the SDK and its server can't be had here).
// It checks nothing and never confirms a purchase by itself: it answers `answer`, which stays
// "not verified" unless a test sets it. Each request is recorded in `calls`.
package com.adjust.sdk.purchase;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AdjustPurchase {

    public static final List<String> calls = new CopyOnWriteArrayList<>();

    public static ADJPVerificationState answer = ADJPVerificationState.ADJPVerificationStateNotVerified;

    public static void verifyPurchase(String receipt, String transactionId, String productId,
                                      OnADJPVerificationFinished callback) {
        calls.add("verifyPurchase " + receipt + " " + transactionId + " " + productId);
        callback.onVerificationFinished(new ADJPVerificationInfo(answer,
                answer == ADJPVerificationState.ADJPVerificationStatePassed ? "passed" : "not verified here"));
    }
}
