/*
 * Dialog button handler for any AbstractActivity subclass that opens the system settings screen,
 * whichever button index is reported.
 */
package com.lordevex.activity;

import android.content.DialogInterface;
import android.content.Intent;

class OpenSettingsClickListener implements DialogInterface.OnClickListener {

	OpenSettingsClickListener(AbstractActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.startActivity(new Intent(android.provider.Settings.ACTION_SETTINGS));
	}

	final AbstractActivity activity;
}
