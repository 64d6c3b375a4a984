/*
 * Checks the contact picker that assigns a ringtone. A small contacts provider is registered under
 * the contacts authority, and the activity is opened with an edit intent carrying a media URI. The
 * test then filters the list, taps a row and reads the table back. The provider keeps three
 * contacts in an in-memory SQLite table, and its update writes to the row whose id ends the URI.
 */
package com.lordevex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.ContactsContract;
import android.widget.EditText;
import android.widget.ListView;

import com.lordevex.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ChooseContactActivityTest {

    /** The host's contacts provider: one table of contacts. */
    public static class Contacts extends ContentProvider {
        SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            db = SQLiteDatabase.create(null);
            // Rows get ids 1 to 3 in insert order, and custom_ringtone starts null for each, so
            // only the tapped contact should gain a value.
            db.execSQL("CREATE TABLE contacts (_id INTEGER PRIMARY KEY, display_name TEXT, custom_ringtone TEXT)");
            for (String name : new String[]{"Alice", "Bob", "Carol"}) {
                ContentValues values = new ContentValues();
                values.put("display_name", name);
                db.insert("contacts", null, values);
            }
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
            return db.query("contacts", columns, selection, args, null, null, order);
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            // The selection is ignored; the row id comes from the URI's last segment, so a URI
            // ending in 3 updates Carol.
            return db.update("contacts", values, "_id=?", new String[]{uri.getLastPathSegment()});
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void listsFiltersAndGivesTheTappedContactTheRingtone() {
        // Registering under ContactsContract.AUTHORITY routes the contacts URIs the activity uses
        // to this provider.
        Contacts contacts = Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        Uri ring = Uri.parse("content://media/external/audio/media/7");
        Intent intent = new Intent(Intent.ACTION_EDIT, ring).setClass(RuntimeEnvironment.getApplication(), ChooseContactActivity.class);
        ChooseContactActivity activity = Robolectric.buildActivity(ChooseContactActivity.class, intent).setup().get();
        ListView list = activity.findViewById(android.R.id.list);
        assertEquals(3, list.getAdapter().getCount());

        ((EditText) activity.findViewById(R.id.search_filter)).setText("o");
        // Filtering on "o" keeps Bob and Carol and drops Alice, so the count goes from 3 to 2.
        assertEquals(2, list.getAdapter().getCount());
        // The list's child views must be built before a click by position can be performed.
        shadowOf(list).populateItems();
        // Position 1 of the filtered list is Carol.
        shadowOf(list).performItemClick(1);

        Cursor c = contacts.db.rawQuery("SELECT display_name, custom_ringtone FROM contacts ORDER BY _id", null);
        // Cursor position 1 is Bob, who matched the filter but was not tapped, so his ringtone
        // must stay null.
        c.moveToPosition(1);
        assertNull(c.getString(1));
        c.moveToPosition(2);
        assertEquals("Carol", c.getString(0));
        // The tapped contact gets the intent's media URI as its ringtone.
        assertEquals(ring.toString(), c.getString(1));
        c.close();
        // After the choice a toast ends with the contact's name and the activity finishes.
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith("Carol"));
        assertTrue(activity.isFinishing());
    }
}
