/*
 * Empty click handler for main-activity dialogs; pressing any button runs no code here.
 */
package com.lordevex.activity;

import android.content.DialogInterface;

class NoOpDialogListener
    implements android.content.DialogInterface.OnClickListener
{

    NoOpDialogListener(MainActivity activity)
    {
    	this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {

    }

    final MainActivity activity;
}
