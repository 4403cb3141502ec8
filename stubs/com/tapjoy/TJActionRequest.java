// Stand-in for the Tapjoy SDK's TJActionRequest (the SDK can't be had here).
// A purchase or reward request of a placement's content; the stand-in's content makes none.
package com.tapjoy;

/**
 * Tapjoy's TJActionRequest has methods for completing or cancelling the request, but this stub
 * declares none.
 */
public interface TJActionRequest {
}
