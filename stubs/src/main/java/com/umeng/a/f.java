package com.umeng.a;

import android.content.Context;
import android.util.Log;

/**
 * Stands for the analytics SDK's agent: page, session and event calls are logged.
 */
public class f {
    private static final String TAG = "Analytics";

    /** Page start. */
    public static void a(String page) {
        Log.d(TAG, "page start " + page);
    }

    /** Page end. */
    public static void b(String page) {
        Log.d(TAG, "page end " + page);
    }

    /** Session resume. */
    public static void b(Context context) {
        Log.d(TAG, "resume " + context);
    }

    /** Session pause. */
    public static void a(Context context) {
        Log.d(TAG, "pause " + context);
    }

    /** Event. */
    public static void b(Context context, String event) {
        Log.d(TAG, "event " + event);
    }

    /** Error report. */
    public static void a(Context context, String error) {
        Log.d(TAG, "error " + error);
    }
}
