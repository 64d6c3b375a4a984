/*
 * Dialog button handler for the main activity; the button index is not checked.
 */
package com.lordevex.activity;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * Opens the system settings screen.
 */
class MainOpenSettingsListener
    implements android.content.DialogInterface.OnClickListener
{

    MainOpenSettingsListener(MainActivity activity)
    {
    	this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        // Launched from the activity's context, so the settings screen opens on top of the main
        // activity.
        activity.startActivity(new Intent(android.provider.Settings.ACTION_SETTINGS));
    }

    final MainActivity activity;
}
