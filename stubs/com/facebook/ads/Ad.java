// Stand-in for the Facebook Audience Network SDK's Ad (the SDK can't be had here).
// The type every ad object passes to its listener.
package com.facebook.ads;

public interface Ad {
}
