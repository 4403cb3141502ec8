// Stand-in for the Tapjoy SDK's TJError (the SDK can't be had here).
// The error of a failed content request.
package com.tapjoy;

public class TJError {
    public int code;
    public String message;

    public TJError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
