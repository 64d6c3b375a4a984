/*
 * Dismisses the splash dialog on a tap anywhere on its root layout.
 */
package com.lordevex.fragment;

import android.view.View;

class SplashClickListener implements View.OnClickListener {
    final SplashFragment fragment;

    SplashClickListener(SplashFragment f) {
        fragment = f;

    }

    @Override
    public void onClick(View v) {
        fragment.dismiss();
    }
}
