/*
 * Logs a throwable at error level under one tag, with its stack trace.
 */
package com.synoro.libary.utils;

import android.util.Log;

/**
 * 日志
 */
public class LogUtils {

    private static final String TAG = "synoro";

    public static void logException(Throwable e) {
        Log.e(TAG, String.valueOf(e), e);
    }
}
