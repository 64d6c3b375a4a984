package com.lordevex.activity;

import android.view.Gravity;
import android.view.View;

/**
 * Mirror of LeftDrawerToggleListener with left and right swapped. It checks left first, then branches
 * on right.
 */
class RightDrawerToggleListener implements android.view.View.OnClickListener {
	@Override
	public void onClick(View v) {
		if (activity.drawerLayout.isDrawerOpen(Gravity.LEFT)) {
			activity.drawerLayout.closeDrawer(Gravity.LEFT);
		}
		if (activity.drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
			activity.drawerLayout.closeDrawer(Gravity.RIGHT);
		} else {
			activity.drawerLayout.openDrawer(Gravity.RIGHT);
		}
	}

	RightDrawerToggleListener(MainActivity activity) {
		this.activity = activity;
	}

	final MainActivity activity;
}
