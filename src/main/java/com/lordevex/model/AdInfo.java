package com.lordevex.model;

import org.json.JSONObject;

/**
 * An ad carried by a track row. type is one of AdType's names.
 */
public class AdInfo {

    public enum AdType {
        app, web, video
    }

    public final String title;
    public final String description;
    public final String iconUrl;
    public final String thumbUrl;
    /**
     * Name of the thumb's cache file inside the image folder.
     */
    public final String thumbFileName;
    public final int width;
    public final int height;
    public final String type;
    /**
     * APK URL for app ads, page URL for web and video ads.
     */
    public final String link;

    public AdInfo(JSONObject json) {
        title = json.optString("title");
        description = json.optString("description");
        iconUrl = json.optString("icon");
        thumbUrl = json.optString("thumb");
        thumbFileName = json.optString("thumbFile");
        width = json.optInt("width");
        height = json.optInt("height");
        type = json.optString("type");
        link = json.optString("link");
    }
}
