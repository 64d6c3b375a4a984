package com.lordevex.activity;

import android.view.Gravity;
import android.view.View;

/**
 * Checks right first and may act on it, then branches on left. RightDrawerToggleListener does the
 * same with left and right swapped.
 */
class LeftDrawerToggleListener implements android.view.View.OnClickListener {
	@Override
	public void onClick(View v) {
		if (activity.drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
			activity.drawerLayout.closeDrawer(Gravity.RIGHT);
		}
		if (activity.drawerLayout.isDrawerOpen(Gravity.LEFT)) {
			activity.drawerLayout.closeDrawer(Gravity.LEFT);
		} else {
			activity.drawerLayout.openDrawer(Gravity.LEFT);
		}
	}

	LeftDrawerToggleListener(MainActivity activity) {
		this.activity = activity;
	}

	final MainActivity activity;
}
