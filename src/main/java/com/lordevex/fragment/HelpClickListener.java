/*
 * Forwards each click to SettingsFragment.sendFeedbackEmail; it is attached to a help-dialog text
 * view.
 */
package com.lordevex.fragment;

import android.view.View;

class HelpClickListener implements View.OnClickListener {
    final SettingsFragment settings;

    HelpClickListener(SettingsFragment settingsfragment) {
        settings = settingsfragment;
    }

    @Override
    public void onClick(View v) {
        settings.sendFeedbackEmail();
    }
}
