// Stand-in for the Tapjoy SDK's TJPlacementVideoListener (the SDK can't be had here).
// Video events of a placement's content.
package com.tapjoy;

public interface TJPlacementVideoListener {
    void onVideoStart(TJPlacement p);

    void onVideoError(TJPlacement p, String message);

    void onVideoComplete(TJPlacement p);
}
