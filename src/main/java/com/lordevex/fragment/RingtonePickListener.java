/*
 * OK-button handler for the system sound dialog. It shows a toast, then opens the system ringtone
 * picker for the type chosen in the dialog. The index read from RingChoiceDialogHelper selects the
 * picker type, its title and the request code. SettingsFragment.onActivityResult later uses that
 * code to decide which default sound to set.
 */
package com.lordevex.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.media.RingtoneManager;
import android.widget.Toast;

import com.lordevex.R;
import com.lordevex.ui.RingChoiceDialogHelper;

class RingtonePickListener implements DialogInterface.OnClickListener {
	final SettingsFragment settingsFragment;
	final RingChoiceDialogHelper choiceDialog;

	RingtonePickListener(SettingsFragment settingsFragment,
			RingChoiceDialogHelper choiceDialog) {
		this.settingsFragment = settingsFragment;
		this.choiceDialog = choiceDialog;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Toast.makeText(settingsFragment.context,
				String.format("请选择 %s",
						settingsFragment.context.getString(R.string.app_name)),
				Toast.LENGTH_SHORT).show();
		Intent intent = new Intent(RingtoneManager.ACTION_RINGTONE_PICKER);
		// Index 0 maps to ringtone, 1 to notification and 2 to alarm; any other index shows the
		// toast but starts no picker.
		switch (choiceDialog.getSelectedIndex()) {
		case 0:
			intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE,
					RingtoneManager.TYPE_RINGTONE);
			intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TITLE,
					"设置来电铃声");
			// The picker is started from the fragment so that the fragment's onActivityResult
			// receives the picked URI.
			settingsFragment.startActivityForResult(intent,
					SettingsFragment.REQUEST_RINGTONE);
			break;
		case 1:
			intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE,
					RingtoneManager.TYPE_NOTIFICATION);
			intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TITLE,
					"设置通知铃声");
			settingsFragment.startActivityForResult(intent,
					SettingsFragment.REQUEST_NOTIFICATION);
			break;
		case 2:
			intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE,
					RingtoneManager.TYPE_ALARM);
			intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TITLE,
					"设置闹铃铃声");
			settingsFragment.startActivityForResult(intent,
					SettingsFragment.REQUEST_ALARM);
			break;
		}
	}
}
