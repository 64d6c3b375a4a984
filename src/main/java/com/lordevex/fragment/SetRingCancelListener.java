/*
 * Handles the Cancel button of the set-ringtone dialog. It adds nothing beyond the dialog closing.
 */
package com.lordevex.fragment;

import android.content.DialogInterface;

class SetRingCancelListener implements DialogInterface.OnClickListener {
    final RingListFragment fragment;

    SetRingCancelListener(RingListFragment f) {
        fragment = f;

    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
