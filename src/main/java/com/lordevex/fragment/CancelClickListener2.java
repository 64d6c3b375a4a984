package com.lordevex.fragment;

import android.content.DialogInterface;

/**
 * Cancel needs no action beyond the dialog closing.
 */
class CancelClickListener2 implements DialogInterface.OnClickListener {
    final RingListFragment fragment;

    CancelClickListener2(RingListFragment f) {
        fragment = f;

    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
