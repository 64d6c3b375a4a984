package com.lordevex.activity;

import android.view.View;

/**
 * Checks 5 first and may act on it, then branches on 3. DrawerToggleAltListener does the same with
 * 3 and 5 swapped.
 */
class DrawerToggleListener implements android.view.View.OnClickListener {
	@Override
	public void onClick(View v) {
		if (activity.drawerLayout.isDrawerOpen(5)) {
			activity.drawerLayout.closeDrawer(5);
		}
		if (activity.drawerLayout.isDrawerOpen(3)) {
			activity.drawerLayout.closeDrawer(3);
		} else {
			activity.drawerLayout.openDrawer(3);
		}
	}

	DrawerToggleListener(MainActivity activity) {
		this.activity = activity;
	}

	final MainActivity activity;
}
