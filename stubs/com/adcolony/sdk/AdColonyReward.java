// Stand-in for the AdColony SDK's AdColonyReward (the SDK can't be had here).
// The reward of a finished ad.
package com.adcolony.sdk;

public class AdColonyReward {
    AdColonyReward() {
    }
}
