/*
 * Collects the tracks of every page loaded so far. page and count are set by the caller from each
 * response, and addTracks appends that response's tracks to the same list. Each Track reads its
 * fields from a JSON object and may carry an AdInfo.
 */
package com.lordevex.model;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of tracks; count is the number of tracks in the latest page, 0 past the end.
 */
public class TrackPage {
    /**
     * The last page number set by the caller. The next request asks for page + 1.
     */
    private int page;
    private int count;
    /**
     * Only grows: addTracks appends, and no method removes tracks.
     */
    private final ArrayList<Track> tracks = new ArrayList<Track>();

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    /**
     * Returns the live list that addTracks appends to.
     */
    public ArrayList<Track> getTracks() {
        return tracks;
    }

    public void addTracks(List<Track> more) {
        tracks.addAll(more);
    }

    public static class Track {
        private final int id;
        private final String title;
        private final String artist;
        /**
         * Kept as received text, as is duration; neither is parsed into a number.
         */
        private final String hits;
        private final String duration;
        /**
         * Hex of the audio URL.
         */
        private final String url;
        /**
         * Null for a plain track row.
         */
        private final AdInfo ad;
        /**
         * Never read from JSON. It starts false for every new Track and changes only through
         * setDownloaded.
         */
        private boolean downloaded;

        public Track(JSONObject json) {
            id = json.optInt("id");
            title = json.optString("title");
            artist = json.optString("artist");
            hits = json.optString("hits");
            duration = json.optString("duration");
            url = json.optString("url");
            JSONObject adJson = json.optJSONObject("ad");
            // Only a JSON object under "ad" makes an ad. A missing key or any other value type
            // leaves ad null.
            ad = adJson == null ? null : new AdInfo(adJson);
        }

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getArtist() {
            return artist;
        }

        public String getHits() {
            return hits;
        }

        public String getDuration() {
            return duration;
        }

        public String getUrl() {
            return url;
        }

        public AdInfo getAd() {
            return ad;
        }

        public boolean isDownloaded() {
            return downloaded;
        }

        public void setDownloaded(boolean downloaded) {
            this.downloaded = downloaded;
        }
    }
}
