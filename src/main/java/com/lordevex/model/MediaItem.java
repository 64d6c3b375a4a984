/*
 * Carries one media store audio row, as filled in by LocalRingLoader. Every value is fixed at
 * construction.
 */
package com.lordevex.model;

/**
 * One audio file from the media store.
 */
public class MediaItem {
    /**
     * The row's media store _ID.
     */
    private final long id;
    private final String title;
    /**
     * The artist.
     */
    private final String artist;
    /**
     * Length in milliseconds.
     */
    private final int duration;
    /**
     * The album.
     */
    private final String album;
    /**
     * File path from the DATA column. Callers check it for empty before playing or editing.
     */
    private final String path;
    /**
     * The file's display name.
     */
    private final String name;

    /**
     * The argument order follows LocalRingLoader's projection, so both must change together.
     */
    public MediaItem(long id, String title, String artist, int duration, String album, String path, String name) {
        this.id = id;
        this.title = title;
        this.artist = artist;
        this.duration = duration;
        this.album = album;
        this.path = path;
        this.name = name;
    }

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getArtist() {
        return artist;
    }

    public int getDuration() {
        return duration;
    }

    public String getAlbum() {
        return album;
    }

    public String getPath() {
        return path;
    }

    public String getName() {
        return name;
    }
}
