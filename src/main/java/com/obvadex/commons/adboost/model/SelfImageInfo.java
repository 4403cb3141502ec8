/*
 * Plain two-field holder that SelfAdData fills from each images entry; Serializable so it travels
 * with its ad.
 */
package com.obvadex.commons.adboost.model;

import java.io.Serializable;

/**
 * One picture of an own ad: its kind ("l" = large) and its URL, relative to AdSwitch.imageBaseUrl.
 */
public class SelfImageInfo implements Serializable {

    public String type;

    public String imgurl;
}
