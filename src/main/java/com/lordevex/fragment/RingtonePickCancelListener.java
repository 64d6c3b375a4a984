/*
 * Cancel-button listener for the system sound dialog; it adds nothing to the dialog's own
 * dismissal.
 */
package com.lordevex.fragment;

import android.content.DialogInterface;

class RingtonePickCancelListener implements DialogInterface.OnClickListener {
	final SettingsFragment settings;

	RingtonePickCancelListener(SettingsFragment settingsfragment) {
		settings = settingsfragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
