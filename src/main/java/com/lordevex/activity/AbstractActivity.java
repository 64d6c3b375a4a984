package com.lordevex.activity;

import android.app.AlertDialog;
import android.os.Bundle;

import com.lordevex.R;
import com.lordevex.manager.StorageManager;
import com.synoro.libary.activity.AbstractFragmentActivity;
import com.synoro.libary.utils.NetworkUtils;

import java.io.File;

/**
 * Base of the app's activities: the app's cache folder, and a dialog that offers the system
 * settings when the activity starts without a network.
 */
public abstract class AbstractActivity extends AbstractFragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (!NetworkUtils.isNetworkAvailable(this)) {
			showNetworkDialog();
		}
	}

	/**
	 * Shown on an offline start. MainActivity overrides it with its own dialog.
	 */
	protected void showNetworkDialog() {
		new AlertDialog.Builder(this).setTitle(R.string.tip)
				.setMessage(R.string.umeng_common_network_break_alert)
				.setPositiveButton(R.string.action_settings, new OpenSettingsClickListener(this))
				.setNegativeButton(android.R.string.cancel, new NoOpClickListener(this))
				.show();
	}

	@Override
	public File getCacheDir() {
		return StorageManager.getInstance().getCacheDir();
	}
}
