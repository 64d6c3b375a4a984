package com.lordevex.fragment;

import android.content.DialogInterface;

class DeleteCancelListener2 implements DialogInterface.OnClickListener {

    final LocalItemButtonListener listener;

    DeleteCancelListener2(LocalItemButtonListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
