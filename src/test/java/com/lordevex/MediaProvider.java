/*
 * Keeps audio rows in one in-memory SQLite table built in onCreate, in place of the system media
 * provider. Queries and deletes pass their selection straight to the table. Inserts return the
 * given URI with the new row id appended. Updates ignore the selection and change only the row
 * whose id is the URI's last path segment.
 */
package com.lordevex;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

/** Test helper standing for the system media provider: one SQLite table of audio rows. */
public class MediaProvider extends ContentProvider {
    SQLiteDatabase db;

    @Override public boolean onCreate() {
        // create(null) opens an in-memory database, so each provider instance starts empty.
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
        // A URI ending in /7 updates only row 7, whatever selection is passed.
        return db.update("audio", v, "_id=?", new String[]{u.getLastPathSegment()});
    }
    @Override public int delete(Uri u, String s, String[] a) {
        return db.delete("audio", s, a);
    }
    @Override public String getType(Uri u) {
        return null;
    }
}
