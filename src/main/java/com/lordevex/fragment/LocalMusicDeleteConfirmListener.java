/*
 * Positive-button handler for the delete dialog. It clicks the item's root view, deletes the file
 * at the stored path, then removes the row at the stored index from the fragment's items and
 * refreshes the adapter.
 */
package com.lordevex.fragment;

import android.content.DialogInterface;
import android.view.View;

import com.lordevex.util.RingtoneUtil;

class LocalMusicDeleteConfirmListener implements DialogInterface.OnClickListener
{
	private final LocalMusicItemButtonListener handler;
	private final View view;
	private final String path;
	private final int position;

	LocalMusicDeleteConfirmListener(LocalMusicItemButtonListener localMusicItemButtonListener, final View view, String path, int position)
	{
		handler = localMusicItemButtonListener;
		this.view = view;
		this.path = path;
		this.position = position;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		view.performClick();
		RingtoneUtil.deleteRingtoneFile(handler.fragment.context, path);
		// remove(int) drops by index, using the position captured when the dialog was built.
		handler.fragment.items.remove(position);
		handler.fragment.adapter.notifyDataSetChanged();
	}
}
