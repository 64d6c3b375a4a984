/*
 * Immutable pair of an album id and its click count, which RecordHelper stores, reads back and
 * subtracts.
 */
package com.lordevex.record;

/**
 * count clicks on the album id.
 */
public class AlbumRecord {
    private final int id;
    private final int count;

    public AlbumRecord(int id, int count) {
        this.id = id;
        this.count = count;
    }

    public int getId() {
        return id;
    }

    public int getCount() {
        return count;
    }
}
