package com.lordevex.activity;

import android.content.DialogInterface;

import com.lordevex.fragment.LocalRingtoneFragment;

/**
 * Each click shows a new LocalRingtoneFragment with the given title, so no fragment instance is
 * reused.
 */
class AddLocalRingtoneListener
    implements android.content.DialogInterface.OnClickListener
{

    AddLocalRingtoneListener(MainActivity activity)
    {
    	this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which)
    {
        activity.showFragmentWithTitle(new LocalRingtoneFragment(), "本地铃声");
    }

    final MainActivity activity;
}
