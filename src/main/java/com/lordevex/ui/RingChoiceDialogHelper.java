package com.lordevex.ui;

import android.content.DialogInterface;

/**
 * The listener of a single-choice dialog list: remembers the index last checked (0, the item the
 * dialogs preselect, until another is checked).
 */
public class RingChoiceDialogHelper implements DialogInterface.OnClickListener {

    private int selectedIndex;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        selectedIndex = which;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }
}
