// Stand-in for Google Mobile Ads' AdMobAdapter (the SDK can't be had here).
// The class that keys the AdMob network extras of a request.
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
}
