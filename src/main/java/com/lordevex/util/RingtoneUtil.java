/*
 * Registers an audio file path in the external audio media store and, for the ringtone,
 * notification and alarm cases, makes the resulting entry the system default of that kind. Each of
 * those three setters routes through setAsDefault, which calls insert and sets the default only
 * when insert yields a URI; insertAsMusic returns that URI instead.
 */
package com.lordevex.util;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

/**
 * Puts audio files into the media store and makes them the system's default sounds.
 */
public final class RingtoneUtil {

    public static void setAsRingtone(Context context, String path, long duration) {
        setAsDefault(context, path, duration, MediaStore.Audio.Media.IS_RINGTONE, RingtoneManager.TYPE_RINGTONE);
    }

    public static void setAsNotification(Context context, String path, long duration) {
        setAsDefault(context, path, duration, MediaStore.Audio.Media.IS_NOTIFICATION, RingtoneManager.TYPE_NOTIFICATION);
    }

    public static void setAsAlarm(Context context, String path, long duration) {
        setAsDefault(context, path, duration, MediaStore.Audio.Media.IS_ALARM, RingtoneManager.TYPE_ALARM);
    }

    public static Uri insertAsMusic(Context context, String path, long duration) {
        return insert(context, path, duration, MediaStore.Audio.Media.IS_MUSIC);
    }

    /**
     * Deletes the file and its media-store entry.
     */
    public static void deleteRingtoneFile(Context context, String path) {
        // The file is deleted first, and the store row for the same path is removed whether or not
        // the file deletion succeeded.
        new File(path).delete();
        context.getContentResolver().delete(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                MediaStore.Audio.Media.DATA + "=?", new String[]{path});
    }

    private static void setAsDefault(Context context, String path, long duration, String flag, int type) {
        Uri uri = insert(context, path, duration, flag);
        // A null URI, when the store refuses the insert, leaves the current default untouched.
        if (uri != null) {
            RingtoneManager.setActualDefaultRingtoneUri(context, type, uri);
        }
    }

    /**
     * Sets flag on the file's media-store entry, adding the entry when the file has none; duration
     * is stored only in a new entry. Returns the entry's URI, or null when the store refused it.
     */
    private static Uri insert(Context context, String path, long duration, String flag) {
        ContentResolver resolver = context.getContentResolver();
        Uri media = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        ContentValues values = new ContentValues();
        values.put(flag, true);
        // Looks up an existing row by exact path; a match is updated in place, so this method does
        // not add a second row for it.
        Cursor cursor = resolver.query(media, new String[]{MediaStore.Audio.Media._ID},
                MediaStore.Audio.Media.DATA + "=?", new String[]{path}, null);
        try {
            if (cursor != null && cursor.moveToFirst()) {
                Uri uri = ContentUris.withAppendedId(media, cursor.getLong(0));
                resolver.update(uri, values, null, null);
                return uri;
            }
        } finally {
            // The finally block closes the cursor on both the early return and the fall-through to
            // insertion.
            if (cursor != null) {
                cursor.close();
            }
        }
        File file = new File(path);
        String name = file.getName();
        values.put(MediaStore.Audio.Media.DATA, path);
        values.put(MediaStore.Audio.Media.DISPLAY_NAME, name);
        // Title is the name before its last dot: "tone.mp3" gives "tone", "a.b.ogg" gives "a.b",
        // and a name without a dot stays whole.
        values.put(MediaStore.Audio.Media.TITLE, name.contains(".") ? name.substring(0, name.lastIndexOf('.')) : name);
        // Size comes from the file on disk; a missing file gives 0.
        values.put(MediaStore.Audio.Media.SIZE, file.length());
        values.put(MediaStore.Audio.Media.DURATION, duration);
        return resolver.insert(media, values);
    }
}
