/*
 * Builds one album from a server JSON object. Every value is read with JSONObject's opt methods,
 * so a missing number becomes 0 and a missing string becomes "". All fields are set once in the
 * constructor and are then only read.
 */
package com.lordevex.model;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One album as the server lists it. It travels in a fragment's arguments, hence Serializable.
 */
public class AlbumInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private final int id;
    private final String title;
    private final String description;
    private final String date;
    private final int playCount;
    /**
     * Hex of the image URL; HexUtil.decodeHexString gives the URL.
     */
    private final String imageUrl;
    private final int width;
    private final int height;
    /**
     * Plain URL, or "" when the album has no video.
     */
    private final String videoUrl;
    /**
     * Filled only by the constructor. Stays empty when "tags" is absent or is not an array.
     */
    private final ArrayList<String> tags = new ArrayList<String>();

    public AlbumInfo(JSONObject json) {
        id = json.optInt("id");
        title = json.optString("title");
        description = json.optString("description");
        date = json.optString("date");
        playCount = json.optInt("playCount");
        imageUrl = json.optString("image");
        width = json.optInt("width");
        height = json.optInt("height");
        videoUrl = json.optString("video");
        JSONArray array = json.optJSONArray("tags");
        // The null check sits in the loop condition, so a missing array skips the loop without an
        // exception. A non-string element is converted to text by optString.
        for (int i = 0; array != null && i < array.length(); i++) {
            tags.add(array.optString(i));
        }
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getDate() {
        return date;
    }

    public int getPlayCount() {
        return playCount;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    /**
     * Returns the album's own list, not a copy, so changes made by a caller stay in this album.
     */
    public ArrayList<String> getTags() {
        return tags;
    }
}
