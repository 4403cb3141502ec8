/*
 * Serializable so AdActivity can take it from an intent extra. The JSON constructor uses opt
 * getters, so missing string keys become empty strings and a missing tasktype becomes 0 instead of
 * throwing. getRandomImageByType keeps only the images of one kind and picks one of them
 * uniformly.
 */
package com.obvadex.commons.adboost.model;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * One own ad, the app it promotes: read from an entry of the config's "adboost" lists
 * (pkgname, title, sdesc, icon, iconurl, tasktype, images [{type, imgurl}]).
 */
public class SelfAdData implements Serializable {

    public String pkgname;

    public String title;

    public String sdesc;

    public String icon;

    public String iconurl;

    /**
     * The picture last shown (icon or image URL), as reported.
     */
    public String res;

    /**
     * Task type of an offer.
     */
    public int taskType;

    /**
     * Never null: it starts empty, and a missing images array leaves it empty.
     */
    public List<SelfImageInfo> images = new ArrayList<>();

    public SelfAdData(JSONObject json) {
        pkgname = json.optString("pkgname");
        title = json.optString("title");
        sdesc = json.optString("sdesc");
        icon = json.optString("icon");
        iconurl = json.optString("iconurl");
        taskType = json.optInt("tasktype");
        JSONArray array = json.optJSONArray("images");
        // The array != null test sits in the loop condition, so a missing images key skips the
        // loop entirely.
        for (int i = 0; array != null && i < array.length(); i++) {
            SelfImageInfo image = new SelfImageInfo();
            image.type = array.optJSONObject(i).optString("type");
            image.imgurl = array.optJSONObject(i).optString("imgurl");
            images.add(image);
        }
    }

    /**
     * One of the pictures of that kind, picked at random; null when there is none.
     */
    public SelfImageInfo getRandomImageByType(String type) {
        List<SelfImageInfo> found = new ArrayList<>();
        for (SelfImageInfo image : images) {
            if (type.equals(image.type)) {
                found.add(image);
            }
        }
        // For example, with three "l" images, nextInt(3) returns 0, 1 or 2 with equal chance; a
        // new Random is made on every call.
        return found.isEmpty() ? null : found.get(new Random().nextInt(found.size()));
    }
}
