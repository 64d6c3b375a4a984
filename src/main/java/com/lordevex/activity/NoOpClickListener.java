/*
 * Dialog button handler that does nothing when clicked, for buttons that need a listener but no
 * action.
 */
package com.lordevex.activity;

import android.content.DialogInterface;

class NoOpClickListener implements android.content.DialogInterface.OnClickListener {

	NoOpClickListener(AbstractActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

	}

	final AbstractActivity activity;
}
