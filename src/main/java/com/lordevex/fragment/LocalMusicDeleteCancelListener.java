package com.lordevex.fragment;

import android.content.DialogInterface;

/**
 * Cancelling does nothing. The dialog closes and the file and the list stay as they are.
 */
class LocalMusicDeleteCancelListener implements DialogInterface.OnClickListener
{
	private final LocalRingItemButtonListener handler;

	LocalMusicDeleteCancelListener(LocalRingItemButtonListener localRingItemButtonListener)
	{
		handler = localRingItemButtonListener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{

	}
}
