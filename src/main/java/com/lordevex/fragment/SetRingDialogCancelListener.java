/*
 * Handles the negative button of the set-ring dialog by doing nothing, so the dialog's own
 * dismissal is the only effect.
 */
package com.lordevex.fragment;

import android.content.DialogInterface;

class SetRingDialogCancelListener implements DialogInterface.OnClickListener {

    final LocalRingtoneFragment fragment;

    SetRingDialogCancelListener(LocalRingtoneFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
