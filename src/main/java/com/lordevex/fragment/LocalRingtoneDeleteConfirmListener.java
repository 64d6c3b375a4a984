/*
 * Positive button of the local ringtone delete dialog. It holds the row view, file path and list
 * index captured when the dialog opened, and uses them only once OK is pressed.
 */
package com.lordevex.fragment;

import android.content.DialogInterface;
import android.view.View;

import com.lordevex.util.RingtoneUtil;

class LocalRingtoneDeleteConfirmListener implements DialogInterface.OnClickListener {

    final LocalItemButtonListener listener;

    final View view;

    final String path;

    final int position;

    LocalRingtoneDeleteConfirmListener(LocalItemButtonListener listener, View view,
            String path, int position) {
        this.listener = listener;
        this.view = view;
        this.path = path;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The row's root view is clicked before the file and its list entry go away.
        view.performClick();
        RingtoneUtil.deleteRingtoneFile(listener.fragment.context, path);
        // The entry is removed by the index captured when the dialog opened, not looked up by
        // path.
        listener.fragment.ringList.remove(position);
        listener.fragment.adapter.notifyDataSetChanged();
    }
}
