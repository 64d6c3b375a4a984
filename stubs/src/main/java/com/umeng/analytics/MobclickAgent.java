package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

/**
 * Stands for the analytics SDK's agent: page, session and event calls are logged.
 */
public class MobclickAgent {
    private static final String TAG = "Analytics";

    /** Page start. */
    public static void onPageStart(String page) {
        Log.d(TAG, "page start " + page);
    }

    /** Page end. */
    public static void onPageEnd(String page) {
        Log.d(TAG, "page end " + page);
    }

    /** Session resume. */
    public static void onResume(Context context) {
        Log.d(TAG, "resume " + context);
    }

    /** Session pause. */
    public static void onPause(Context context) {
        Log.d(TAG, "pause " + context);
    }

    /** Event. */
    public static void onEvent(Context context, String event) {
        Log.d(TAG, "event " + event);
    }

    /** Error report. */
    public static void reportError(Context context, String error) {
        Log.d(TAG, "error " + error);
    }
}
