/*
 * Acts on the user's choice when the dialog is confirmed: it sets the saved file as ringtone,
 * notification or alarm, or saves it as music. The choice is read from the provider at click time,
 * not when the listener is built.
 */
package com.lordevex.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.lordevex.util.RingtoneUtil;

class RingtoneChoiceListener implements android.content.DialogInterface.OnClickListener
{

    RingtoneChoiceListener(RingdroidEditActivity activity, String ringtonePath, RingdroidEditActivity.ChoiceProvider choiceProvider, Context context)
    {
        this.activity = activity;
        this.ringtonePath = ringtonePath;
        this.choiceProvider = choiceProvider;
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        // A null or empty path does nothing.
        if(!TextUtils.isEmpty(ringtonePath)) {
            // Choices 0 to 3 map to ringtone, notification, alarm and music; any other value does
            // nothing.
            switch(choiceProvider.getChoice()) {
            case 0:
            	// The same 15000L argument is passed for all three sound types.
            	RingtoneUtil.setAsRingtone(context, ringtonePath, 15000L);
                break;

            case 1:
            	RingtoneUtil.setAsNotification(context, ringtonePath, 15000L);
                break;

            case 2:
            	RingtoneUtil.setAsAlarm(context, ringtonePath, 15000L);
                break;

            case 3:
                activity.saveAsMusic(ringtonePath);
                break;
            }
        }
    }

    final Context context;
    final String ringtonePath;
    final RingdroidEditActivity.ChoiceProvider choiceProvider;
    final RingdroidEditActivity activity;

}
