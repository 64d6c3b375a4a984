/*
 * Shared instance reporting screen width and height in pixels from the given context's display
 * metrics, read afresh on each call so rotation changes show up.
 */
package com.synoro.libary.common;

import android.content.Context;

/**
 * 屏幕信息
 */
public class DisplayInfo {

    private static final DisplayInfo instance = new DisplayInfo();

    public static DisplayInfo getInstance() {
        return instance;
    }

    public int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
