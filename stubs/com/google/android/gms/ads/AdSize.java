// Stand-in for Google Mobile Ads' AdSize (the SDK can't be had here).
// Banner sizes in dp (-1 full width, -2 fitted height).
package com.google.android.gms.ads;

public class AdSize {
    public static final AdSize BANNER = new AdSize(320, 50);
    public static final AdSize SMART_BANNER = new AdSize(-1, -2);

    final int width;
    final int height;

    private AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
