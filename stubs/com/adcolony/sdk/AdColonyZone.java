// Stand-in for the AdColony SDK's AdColonyZone (the SDK can't be had here).
// The zone reported with an unfilled request.
package com.adcolony.sdk;

public class AdColonyZone {
    AdColonyZone() {
    }
}
