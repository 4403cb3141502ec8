// Stand-in for the Tapjoy SDK's TJPlacementListener (the SDK can't be had here).
// Placement request and content events.
package com.tapjoy;

public interface TJPlacementListener {
    void onRequestSuccess(TJPlacement p);

    void onRequestFailure(TJPlacement p, TJError error);

    void onContentReady(TJPlacement p);

    void onContentShow(TJPlacement p);

    void onContentDismiss(TJPlacement p);

    void onPurchaseRequest(TJPlacement p, TJActionRequest request, String productId);

    void onRewardRequest(TJPlacement p, TJActionRequest request, String itemId, int quantity);
}
