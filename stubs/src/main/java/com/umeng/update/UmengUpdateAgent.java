/*
 * Fetches the app's own version JSON on a background thread, compares its versionCode with the
 * installed app's, and passes 0, 1, 2 or 3 to the listener on the main thread, popping the dialog
 * on 0; the real Umeng update SDK asks Umeng's update service instead.
 */
package com.umeng.update;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Stands for the update SDK's agent: asks the ring server's /version (the app's
 * Constants.UrlConstants.VERSION_URL) and compares its versionCode with the app's; the listener gets the result code
 * on the main thread.
 */
public class UmengUpdateAgent {
    private static UmengUpdateListener listener;
    private static boolean autoPopup = true;

    /** Checks for an update. */
    public static void update(final Context context) {
        final Context app = context.getApplicationContext();
        new Thread(() -> {
            int status;
            UpdateResponse response = null;
            NetworkInfo network = ((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE))
                    .getActiveNetworkInfo();
            if (network == null || !network.isConnected()) {
                status = 2;
            } else {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(com.lordevex.util.Constants.UrlConstants.VERSION_URL).openConnection();
                    connection.setConnectTimeout(5000);
                    connection.setReadTimeout(5000);
                    try (InputStream in = connection.getInputStream()) {
                        JSONObject json = new JSONObject(new String(in.readAllBytes(), "UTF-8"));
                        response = new UpdateResponse(json.getInt("versionCode"), json.getString("versionName"),
                                json.getString("apk"), json.getString("log"));
                    }
                    int current = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionCode;
                    status = response.versionCode > current ? 0 : 1;
                } catch (Exception e) {
                    status = 3;
                }
            }
            final int code = status;
            final UpdateResponse result = response;
            new Handler(Looper.getMainLooper()).post(() -> {
                if (listener != null) {
                    listener.onUpdateReturned(code, result);
                }
                if (autoPopup && code == 0) {
                    showUpdateDialog(context, result);
                }
            });
        }).start();
    }

    /** Whether an available update shows its dialog by itself. */
    public static void setUpdateAutoPopup(boolean popup) {
        autoPopup = popup;
    }

    public static void setUpdateListener(UmengUpdateListener updateListener) {
        listener = updateListener;
    }

    /** Shows the update dialog; its button opens the new apk. */
    public static void showUpdateDialog(final Context context, final UpdateResponse response) {
        new AlertDialog.Builder(context).setTitle("发现新版本 " + response.versionName)
                .setMessage(response.log)
                .setPositiveButton("立即更新", (dialog, which) -> context.startActivity(
                        new Intent(Intent.ACTION_VIEW, Uri.parse(response.apk))))
                .setNegativeButton("以后再说", null).show();
    }
}
