/*
 * Negative-button handler for the set-as dialog; it does nothing, so cancelling changes no
 * ringtone setting.
 */
package com.lordevex.fragment;

import android.content.DialogInterface;

class SetRingtoneCancelListener implements DialogInterface.OnClickListener
{
	private final LocalMusicFragment fragment;

	SetRingtoneCancelListener(LocalMusicFragment localMusicFragment)
	{
		fragment = localMusicFragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{

	}
}
