package com.lordevex.activity;

import android.view.View;

/**
 * Mirror of DrawerToggleListener with 3 and 5 swapped. It checks 3 first, then branches on 5.
 */
class DrawerToggleAltListener implements android.view.View.OnClickListener {
	@Override
	public void onClick(View v) {
		if (activity.drawerLayout.isDrawerOpen(3)) {
			activity.drawerLayout.closeDrawer(3);
		}
		if (activity.drawerLayout.isDrawerOpen(5)) {
			activity.drawerLayout.closeDrawer(5);
		} else {
			activity.drawerLayout.openDrawer(5);
		}
	}

	DrawerToggleAltListener(MainActivity activity) {
		this.activity = activity;
	}

	final MainActivity activity;
}
