// Stand-in for the Facebook Audience Network SDK's AdSettings (the SDK can't be had here).
// Global ad settings.
package com.facebook.ads;

public class AdSettings {
    public static void addTestDevice(String deviceHash) {
        // The stand-in serves nothing but plain test views, so a test device changes nothing.
    }
}
