package com.lordevex.fragment;

import android.widget.CompoundButton;

import com.synoro.libary.common.PreferenceHelper;

class ContinuousPlayListener implements CompoundButton.OnCheckedChangeListener {
    final SettingsFragment settings;

    ContinuousPlayListener(SettingsFragment settingsfragment) {
        settings = settingsfragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundbutton, boolean flag) {
        // Persists every toggle immediately under the "continuousplay" key.
        PreferenceHelper.getInstance().putBoolean(settings.context, "continuousplay", flag);
    }
}
