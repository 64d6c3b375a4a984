/*
 * Dialog button handler that closes the main activity; it does not check which button was pressed.
 */
package com.lordevex.activity;

import android.content.DialogInterface;

class ExitDialogListener
    implements android.content.DialogInterface.OnClickListener
{

    ExitDialogListener(MainActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which)
    {
        activity.finish();
    }

    final MainActivity activity;
}
