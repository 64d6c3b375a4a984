/*
 * Applies the choice from the set-ring dialog once its confirm button is pressed. The index read
 * from RingChoiceDialogHelper picks ringtone, notification, alarm or a contact, logs the matching
 * analytics event and passes the item's path and id on.
 */
package com.lordevex.fragment;

import android.content.DialogInterface;

import com.lordevex.model.MediaItem;
import com.lordevex.ui.RingChoiceDialogHelper;
import com.lordevex.util.Constants;
import com.lordevex.util.RingtoneUtil;
import com.umeng.analytics.MobclickAgent;

class SetRingDialogConfirmListener implements DialogInterface.OnClickListener {

    final LocalRingtoneFragment fragment;

    final RingChoiceDialogHelper helper;

    final MediaItem mediaItem;

    SetRingDialogConfirmListener(LocalRingtoneFragment fragment,
            RingChoiceDialogHelper helper, MediaItem mediaItem) {
        this.fragment = fragment;
        this.helper = helper;
        this.mediaItem = mediaItem;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The selection is read at click time, and the clicked button's which value is not used.
        // Any index outside 0 to 3 does nothing.
        switch (helper.getSelectedIndex()) {
            case 0:
                MobclickAgent.onEvent(fragment.context, Constants.StatEvent.Set_Ringtone.name());
                RingtoneUtil.setAsRingtone(fragment.context, mediaItem.getPath(), mediaItem.getId());
                break;

            case 1:
                MobclickAgent.onEvent(fragment.context, Constants.StatEvent.Set_Notification.name());
                RingtoneUtil.setAsNotification(fragment.context, mediaItem.getPath(), mediaItem.getId());
                break;

            case 2:
                MobclickAgent.onEvent(fragment.context, Constants.StatEvent.Set_Alarm.name());
                RingtoneUtil.setAsAlarm(fragment.context, mediaItem.getPath(), mediaItem.getId());
                break;

            case 3:
                MobclickAgent.onEvent(fragment.context, Constants.StatEvent.Set_Contact.name());
                // Unlike the first three cases, this hands off to the fragment's contact chooser
                // rather than setting anything directly.
                fragment.openContactChooser(mediaItem.getPath(), mediaItem.getId());
                break;

            default:
                break;
        }
    }
}
