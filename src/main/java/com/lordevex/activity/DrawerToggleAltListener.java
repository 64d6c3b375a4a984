package com.lordevex.activity;

import android.view.View;

/**
 * Mirror of DrawerToggleListener with 3 and 5 swapped. It checks 3 first, then branches on 5.
 */
class DrawerToggleAltListener implements android.view.View.OnClickListener {
	@Override
	public void onClick(View v) {
		if (activity.drawerLayout.f(3)) {
			activity.drawerLayout.e(3);
		}
		if (activity.drawerLayout.f(5)) {
			activity.drawerLayout.e(5);
		} else {
			activity.drawerLayout.d(5);
		}
	}

	DrawerToggleAltListener(MainActivity activity) {
		this.activity = activity;
	}

	final MainActivity activity;
}
