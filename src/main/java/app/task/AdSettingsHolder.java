/*
 * Static fields only; AdColonyInterstitialAd reads initialized to decide whether to start the
 * AdColony SDK itself.
 */
package app.task;

/**
 * Settings of the ad networks, set by the host: AdColony configured, the test device of AdMob and
 * Facebook, Mobvista's reward id.
 */
public class AdSettingsHolder {

    public static boolean initialized;

    public static String testDeviceId;

    public static String unitId;
}
