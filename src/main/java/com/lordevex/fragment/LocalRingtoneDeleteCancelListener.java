/*
 * Negative button of the local ringtone delete dialog. Pressing it runs no code, and the dialog
 * simply closes.
 */
package com.lordevex.fragment;

import android.content.DialogInterface;

class LocalRingtoneDeleteCancelListener implements DialogInterface.OnClickListener {

    final LocalItemButtonListener listener;

    LocalRingtoneDeleteCancelListener(LocalItemButtonListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
