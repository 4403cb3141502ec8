/*
 * Mutable pair of public fields; either may be null, as AdData passes null for type.
 */
package com.obvadex.commons.ads.model;

/**
 * What an ad event is about: the network (platform) and the ad type ("banner", "video", ...).
 */
public class AdBase {

    public String platform;

    public String type;

    public AdBase(String platform, String type) {
        this.platform = platform;
        this.type = type;
    }
}
