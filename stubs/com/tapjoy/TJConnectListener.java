// Stand-in for the Tapjoy SDK's TJConnectListener (the SDK can't be had here).
package com.tapjoy;

public interface TJConnectListener {
    void onConnectSuccess();

    void onConnectFailure();
}
