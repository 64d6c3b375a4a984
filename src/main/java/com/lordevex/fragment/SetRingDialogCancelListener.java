package com.lordevex.fragment;

import android.content.DialogInterface;

class SetRingDialogCancelListener implements DialogInterface.OnClickListener {

    final LocalRingFragment2 fragment;

    SetRingDialogCancelListener(LocalRingFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
