/*
 * Holds a SharedPreferences instance passed to the static create factory; the constructor is
 * private, so create is the only way in.
 */
package com.lordevex.settings;

import android.content.SharedPreferences;

/**
 * The editor's preferences.
 */
public class PreferenceHelper {
    private final SharedPreferences preferences;

    private PreferenceHelper(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public static PreferenceHelper create(SharedPreferences preferences) {
        return new PreferenceHelper(preferences);
    }
}
