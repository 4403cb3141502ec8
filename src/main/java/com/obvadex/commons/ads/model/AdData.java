/*
 * Adds the network's ad id and a page to AdBase. type starts null and page stays unset until a
 * caller assigns it.
 */
package com.obvadex.commons.ads.model;

/**
 * One ad unit of a network: its id there (AdColony "x_zone", Mobvista "x_y_placement", Tapjoy
 * "appKey||placement") and the page it was last shown on.
 */
public class AdData extends AdBase {

    public String adId;

    public String page;

    public AdData(String platform, String adId) {
        super(platform, null);
        this.adId = adId;
    }
}
