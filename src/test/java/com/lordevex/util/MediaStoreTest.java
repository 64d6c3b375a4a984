package com.lordevex.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.MediaStore.Audio.Media;
import android.provider.Settings;

import com.lordevex.loader.LocalRingLoader;
import com.lordevex.model.MediaItem;

import java.io.File;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MediaStoreTest {

    /** Stand-in for the system media provider: one SQLite table of audio rows. */
    public static class MediaProvider extends ContentProvider {
        SQLiteDatabase db;

        @Override public boolean onCreate() {
            db = SQLiteDatabase.create(null);
            db.execSQL("CREATE TABLE audio (_id INTEGER PRIMARY KEY, _data, _display_name, title, artist, album,"
                    + " duration, _size, is_ringtone, is_notification, is_alarm, is_music)");
            return true;
        }
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
            return db.query("audio", p, s, a, null, null, o);
        }
        @Override public Uri insert(Uri u, ContentValues v) {
            return ContentUris.withAppendedId(u, db.insert("audio", null, v));
        }
        @Override public int update(Uri u, ContentValues v, String s, String[] a) {
            return db.update("audio", v, "_id=?", new String[]{u.getLastPathSegment()});
        }
        @Override public int delete(Uri u, String s, String[] a) {
            return db.delete("audio", s, a);
        }
        @Override public String getType(Uri u) {
            return null;
        }
    }

    Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(MediaProvider.class, "media");
    }

    @Test
    public void setsOneFileAsEachDefaultThenDeletesIt() throws Exception {
        File file = new File(context.getFilesDir(), "ring.wav");
        file.createNewFile();
        RingtoneUtil.setAsRingtone(context, file.getPath(), 15000L);
        RingtoneUtil.setAsNotification(context, file.getPath(), 15000L);
        RingtoneUtil.setAsAlarm(context, file.getPath(), 15000L);
        Cursor row = context.getContentResolver().query(Media.EXTERNAL_CONTENT_URI,
                new String[]{"_id", "is_ringtone", "is_notification", "is_alarm", "title"}, null, null, null);
        assertEquals(1, row.getCount());
        row.moveToFirst();
        assertEquals("1 1 1 ring", row.getString(1) + " " + row.getString(2) + " " + row.getString(3) + " " + row.getString(4));
        String uri = ContentUris.withAppendedId(Media.EXTERNAL_CONTENT_URI, row.getLong(0)).toString();
        for (String setting : new String[]{Settings.System.RINGTONE, Settings.System.NOTIFICATION_SOUND, Settings.System.ALARM_ALERT}) {
            assertEquals(uri, Settings.System.getString(context.getContentResolver(), setting));
        }

        RingtoneUtil.deleteRingtoneFile(context, file.getPath());
        assertFalse(file.exists());
        assertEquals(0, context.getContentResolver().query(Media.EXTERNAL_CONTENT_URI, null, null, null, null).getCount());
    }

    @Test
    public void loaderListsAudioAndFiltersByTitleOrArtist() {
        add("Rain", "Anna", "/music/rain.mp3");
        add("Morning", "Bob", "/music/morning.mp3");
        add("Night", "Annabel", "/music/night.mp3");

        List<MediaItem> all = new LocalRingLoader(context, null).loadInBackground();
        assertEquals(3, all.size());
        assertEquals("Morning Bob /music/morning.mp3 1000", all.get(0).getTitle() + " " + all.get(0).getSubtitle()
                + " " + all.get(0).getPath() + " " + all.get(0).getDuration());
        assertEquals(2, new LocalRingLoader(context, "anna").loadInBackground().size());
        assertEquals("Rain", new LocalRingLoader(context, "ai").loadInBackground().get(0).getTitle());
    }

    private void add(String title, String artist, String path) {
        ContentValues values = new ContentValues();
        values.put("title", title);
        values.put("artist", artist);
        values.put("_data", path);
        values.put("duration", 1000);
        context.getContentResolver().insert(Media.EXTERNAL_CONTENT_URI, values);
    }
}
