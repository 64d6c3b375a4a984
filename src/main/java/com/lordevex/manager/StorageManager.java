package com.lordevex.manager;

import android.os.Environment;

import java.io.File;

/**
 * The app's folders on external storage, each created when it is missing.
 */
public class StorageManager {
    private static final String APP_DIR = "lordevex";
    private static StorageManager instance;

    public static synchronized StorageManager getInstance() {
        if (instance == null) {
            instance = new StorageManager();
        }
        return instance;
    }

    private File getDir(String name) {
        File dir = new File(new File(Environment.getExternalStorageDirectory(), APP_DIR), name);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * Tracks downloaded for playing.
     */
    public File getPlayDir() {
        return getDir("play");
    }

    public File getCacheDir() {
        return getDir("cache");
    }

    public File getImageDir() {
        return getDir("image");
    }

    /**
     * Tracks saved by the user.
     */
    public File getRingsDir() {
        return getDir("rings");
    }
}
