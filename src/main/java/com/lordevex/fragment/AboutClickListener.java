/*
 * Forwards each click to the owning SettingsFragment's sendFeedbackEmail, which opens a chooser
 * for an email.
 */
package com.lordevex.fragment;

import android.view.View;

class AboutClickListener implements View.OnClickListener {
    final SettingsFragment settings;

    AboutClickListener(SettingsFragment settingsfragment) {
        settings = settingsfragment;
    }

    @Override
    public void onClick(View v) {
        settings.sendFeedbackEmail();
    }
}
