package com.lordevex.manager;

import android.content.Context;

import java.io.File;

/**
 * Finds a splash image stored in the app's files.
 */
public class SplashImageManager {
    private static final String SPLASH_FILE = "splash.jpg";
    private static SplashImageManager instance;

    public static synchronized SplashImageManager getInstance() {
        if (instance == null) {
            instance = new SplashImageManager();
        }
        return instance;
    }

    /**
     * Returns null when no splash image is stored.
     */
    public String getSplashImagePath(Context context) {
        File file = new File(context.getFilesDir(), SPLASH_FILE);
        return file.exists() ? file.getAbsolutePath() : null;
    }
}
