/*
 * Keeps running album click totals in a private SharedPreferences file, keyed by the album id as a
 * decimal string. save adds to a total, getRecords returns every stored total as records, and
 * remove subtracts what was uploaded, so clicks saved in between survive. All three methods
 * synchronize on the class, so their read-then-write steps never interleave within the process.
 */
package com.lordevex.record;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Keeps album clicks on the device until they are uploaded: one preference per album id holding
 * its click count.
 */
public final class RecordHelper {
    private static final String PREFS = "album_records";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static synchronized void save(Context context, AlbumRecord record) {
        String key = String.valueOf(record.getId());
        SharedPreferences prefs = prefs(context);
        // Example: a stored 3 plus a record of 2 commits 5. commit writes before returning.
        prefs.edit().putInt(key, prefs.getInt(key, 0) + record.getCount()).commit();
    }

    public static synchronized List<AlbumRecord> getRecords(Context context) {
        List<AlbumRecord> records = new ArrayList<AlbumRecord>();
        for (Map.Entry<String, ?> entry : prefs(context).getAll().entrySet()) {
            // Entries written by save always parse this way; any other key or value type in this
            // file would throw.
            records.add(new AlbumRecord(Integer.parseInt(entry.getKey()), (Integer) entry.getValue()));
        }
        return records;
    }

    /**
     * Takes uploaded clicks off the stored counts; clicks saved since the upload stay.
     */
    public static synchronized void remove(Context context, List<AlbumRecord> uploaded) {
        SharedPreferences prefs = prefs(context);
        SharedPreferences.Editor editor = prefs.edit();
        for (AlbumRecord record : uploaded) {
            String key = String.valueOf(record.getId());
            // Example: stored 7 minus uploaded 5 leaves 2, while stored 5 minus 5 gives 0 and
            // drops the key.
            int left = prefs.getInt(key, 0) - record.getCount();
            if (left > 0) {
                editor.putInt(key, left);
            } else {
                editor.remove(key);
            }
        }
        editor.commit();
    }
}
