package com.lordevex.activity;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * Opens the system settings screen. The string is the value of Settings.ACTION_SETTINGS.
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
        Intent intent = new Intent("android.settings.SETTINGS");
        activity.startActivity(intent);
    }

    final MainActivity activity;
}
