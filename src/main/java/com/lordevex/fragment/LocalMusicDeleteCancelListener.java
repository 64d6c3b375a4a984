/*
 * Negative-button handler for the delete confirmation dialog; it does nothing, so dismissing the
 * dialog leaves the file and the list untouched.
 */
package com.lordevex.fragment;

import android.content.DialogInterface;

class LocalMusicDeleteCancelListener implements DialogInterface.OnClickListener
{
	private final LocalMusicItemButtonListener handler;

	LocalMusicDeleteCancelListener(LocalMusicItemButtonListener localMusicItemButtonListener)
	{
		handler = localMusicItemButtonListener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{

	}
}
