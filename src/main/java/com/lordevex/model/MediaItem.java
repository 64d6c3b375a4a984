package com.lordevex.model;

/**
 * One audio file from the media store.
 */
public class MediaItem {
    private final long id;
    private final String title;
    /**
     * The artist.
     */
    private final String subtitle;
    /**
     * Length in milliseconds.
     */
    private final int duration;
    /**
     * The album.
     */
    private final String info;
    private final String path;
    /**
     * The file's display name.
     */
    private final String name;

    public MediaItem(long id, String title, String subtitle, int duration, String info, String path, String name) {
        this.id = id;
        this.title = title;
        this.subtitle = subtitle;
        this.duration = duration;
        this.info = info;
        this.path = path;
        this.name = name;
    }

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public int getDuration() {
        return duration;
    }

    public String getInfo() {
        return info;
    }

    public String getPath() {
        return path;
    }

    public String getName() {
        return name;
    }
}
