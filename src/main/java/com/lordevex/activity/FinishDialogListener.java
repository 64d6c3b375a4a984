/*
 * Dialog button handler that finishes the edit activity; the whichButton index is ignored, so any
 * button does the same.
 */
package com.lordevex.activity;

import android.content.DialogInterface;

class FinishDialogListener
    implements android.content.DialogInterface.OnClickListener
{

    public void onClick(DialogInterface dialog, int whichButton)
    {
        activity.finish();
    }

    FinishDialogListener(RingdroidEditActivity activity)
    {
        this.activity = activity;
    }

    final RingdroidEditActivity activity;
}
