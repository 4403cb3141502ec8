/*
 * String constants shared by the own-ad code. The ad types key both the adboost part of the stored
 * config and DataAgent events, so changing one breaks lookups of the stored data.
 */
package app.task;

/**
 * Names of the own ads: ad types (as DataAgent names them), the log source, the offer switch.
 */
public class AdConstants {

    public static final String ICON = "icon";

    public static final String INTERSTITIAL = "interstitial";

    public static final String NATIVE = "native";

    public static final String MORE = "more";

    public static final String OFFER = "offer";

    /**
     * Also the source name passed with every self-ad report.
     */
    public static final String SOURCE = "adboost";

    /**
     * Switch of the config's "app" map that turns the offers on.
     */
    public static final String OFFER_CONDITION = "offer";

    /**
     * Ad type whose gap is at least 30.
     */
    public static final String LONG_GAP_AD_TYPE = INTERSTITIAL;
}
