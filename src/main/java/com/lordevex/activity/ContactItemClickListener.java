/*
 * Sends every tap on a row of the contact list to the activity's onContactPicked, without passing
 * on which row, view or id was tapped.
 */
package com.lordevex.activity;

import android.view.View;
import android.widget.AdapterView;

class ContactItemClickListener
    implements android.widget.AdapterView.OnItemClickListener
{

    public void onItemClick(AdapterView parent, View view, int position, long id)
    {
        activity.onContactPicked();
    }

    ContactItemClickListener(ChooseContactActivity activity)
    {
    	this.activity = activity;
    }

    final ChooseContactActivity activity;
}
