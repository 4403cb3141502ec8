// Stand-in for an internal interface of the Facebook Audience Network SDK (the SDK can't be had here).
// The listener of an ad view, handed to the native layouts.
package com.facebook.ads.internal.view.d;

public interface a {
}
