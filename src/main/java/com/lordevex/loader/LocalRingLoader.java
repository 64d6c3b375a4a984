/*
 * Queries the media store's external audio table on a background thread and turns each row into a
 * MediaItem, sorted by title. Every time the loader starts it forces a new query and keeps no
 * cached result. An empty or null keyword loads every file.
 */
package com.lordevex.loader;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.support.v4.content.AsyncTaskLoader;
import android.text.TextUtils;

import com.lordevex.model.MediaItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the media store's audio files, only those whose title or artist contains the keyword
 * when one is given.
 */
public class LocalRingLoader extends AsyncTaskLoader<List<MediaItem>> {
    /**
     * The column order must match the cursor indexes 0 to 6 read in loadInBackground, and the
     * MediaItem constructor's argument order: id, title, artist, duration, album, file path
     * (DATA), display name.
     */
    private static final String[] PROJECTION = {MediaStore.Audio.Media._ID, MediaStore.Audio.Media.TITLE,
            MediaStore.Audio.Media.ARTIST, MediaStore.Audio.Media.DURATION, MediaStore.Audio.Media.ALBUM,
            MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.DISPLAY_NAME};

    private final String keyword;

    public LocalRingLoader(Context context, String keyword) {
        super(context);
        this.keyword = keyword;
    }

    @Override
    protected void onStartLoading() {
        forceLoad();
    }

    @Override
    public List<MediaItem> loadInBackground() {
        String selection = null;
        String[] args = null;
        if (!TextUtils.isEmpty(keyword)) {
            selection = MediaStore.Audio.Media.TITLE + " LIKE ? OR " + MediaStore.Audio.Media.ARTIST + " LIKE ?";
            // The keyword is wrapped as %keyword% for a contains match on title or artist. For
            // "rain" both arguments are "%rain%". A % or _ typed inside the keyword still acts as
            // a LIKE wildcard.
            args = new String[]{"%" + keyword + "%", "%" + keyword + "%"};
        }
        Cursor cursor = getContext().getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                PROJECTION, selection, args, MediaStore.Audio.Media.TITLE);
        List<MediaItem> items = new ArrayList<MediaItem>();
        // A null cursor gives an empty list, the same as a query with no matches.
        if (cursor == null) {
            return items;
        }
        while (cursor.moveToNext()) {
            items.add(new MediaItem(cursor.getLong(0), cursor.getString(1), cursor.getString(2),
                    cursor.getInt(3), cursor.getString(4), cursor.getString(5), cursor.getString(6)));
        }
        cursor.close();
        return items;
    }
}
