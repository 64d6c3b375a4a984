/*
 * Builds models from server JSON text: an album list from a top-level array, and a track page from
 * an object holding paging numbers and a tracks array. Wrongly shaped input throws JSONException.
 */
package com.lordevex.util;

import com.lordevex.model.AlbumInfo;
import com.lordevex.model.TrackPage;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Turns the ring server's JSON into the models.
 */
public final class JsonParser {

    public static ArrayList<AlbumInfo> parseAlbumList(String json) throws JSONException {
        // Throws unless the text is a JSON array; every element must be an object, and an empty
        // array gives an empty list.
        JSONArray array = new JSONArray(json);
        ArrayList<AlbumInfo> albums = new ArrayList<AlbumInfo>();
        for (int i = 0; i < array.length(); i++) {
            albums.add(new AlbumInfo(array.getJSONObject(i)));
        }
        return albums;
    }

    public static TrackPage parseTrackPage(String json) throws JSONException {
        JSONObject object = new JSONObject(json);
        TrackPage page = new TrackPage();
        // Missing page or count read as 0, but a missing tracks array throws.
        page.setPage(object.optInt("page"));
        page.setCount(object.optInt("count"));
        JSONArray array = object.getJSONArray("tracks");
        ArrayList<TrackPage.Track> tracks = new ArrayList<TrackPage.Track>();
        for (int i = 0; i < array.length(); i++) {
            tracks.add(new TrackPage.Track(array.getJSONObject(i)));
        }
        page.addTracks(tracks);
        return page;
    }
}
