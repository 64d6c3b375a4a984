/*
 * Saves the continuous-play switch state under the "continuousplay" preference key on every
 * change. SettingsFragment reads the same key, defaulting to true, to set the switch.
 */
package com.lordevex.fragment;

import android.widget.CompoundButton;

import com.synoro.libary.common.PreferenceHelper;

class ContinuousPlayListener implements CompoundButton.OnCheckedChangeListener {
    final SettingsFragment settings;

    ContinuousPlayListener(SettingsFragment settingsfragment) {
        settings = settingsfragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        PreferenceHelper.getInstance().putBoolean(settings.context, "continuousplay", isChecked);
    }
}
