/*
 * Handles OK in the set-ringtone dialog by starting SetRingtoneTask for the track, using the index
 * the choice helper recorded. That index is the first item unless the user picked another.
 */
package com.lordevex.fragment;

import android.content.DialogInterface;

import com.lordevex.download.SetRingtoneTask;
import com.lordevex.ui.RingChoiceDialogHelper;

class SetRingClickListener implements DialogInterface.OnClickListener {
    final RingListFragment fragment;
    final RingChoiceDialogHelper choiceDialog;
    final com.lordevex.model.TrackPage.Track ring;

    SetRingClickListener(RingListFragment fragment, RingChoiceDialogHelper choiceDialog, com.lordevex.model.TrackPage.Track ring) {
        this.fragment = fragment;
        this.choiceDialog = choiceDialog;
        this.ring = ring;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        //设为....
        new SetRingtoneTask(choiceDialog.getSelectedIndex(), fragment.context, ring).execute();

    }
}
