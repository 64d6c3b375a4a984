/*
 * Binds contact rows for a SimpleCursorAdapter. It draws the custom-ringtone column as one of two
 * icons and leaves every other column to the adapter's default binding.
 */
package com.lordevex.activity;

import android.database.Cursor;
import android.provider.ContactsContract.Contacts;
import android.view.View;
import android.widget.ImageView;
import android.widget.SimpleCursorAdapter;

import com.lordevex.R;

class ContactViewBinder
    implements SimpleCursorAdapter.ViewBinder
{

    ContactViewBinder(ChooseContactActivity activity)
    {
    	this.activity = activity;
    }

    public boolean setViewValue(View view, Cursor cursor, int columnIndex)
    {
        String columnName = cursor.getColumnName(columnIndex);
        String value = cursor.getString(columnIndex);
        if(columnName.equals(Contacts.CUSTOM_RINGTONE))
        {
            ImageView iv = (ImageView)view;
            // A null or empty ringtone value shows the people icon; any other string, even a
            // single space, shows the user icon.
            if(value != null && value.length() > 0)
                iv.setImageResource(R.drawable.user);
            else
                iv.setImageResource(R.drawable.people);
            return true;
        } else
        {
            // Returning false makes SimpleCursorAdapter bind this column itself.
            return false;
        }
    }

    final ChooseContactActivity activity;
}
