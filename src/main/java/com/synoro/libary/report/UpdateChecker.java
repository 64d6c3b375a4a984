/*
 * Sends one report per app version. checkUpdate compares the version saved under updateKey with
 * versionCode and, when they differ and a network is available, posts a JSON description of the
 * device to the subclass's getApiPath. UpdateCallback saves versionCode only on success, so a
 * failed request leaves the old value and the report is retried on a later call.
 */
package com.synoro.libary.report;

import android.content.Context;
import android.os.Build;

import com.synoro.libary.http.ApiClient;
import com.synoro.libary.http.RequestParams;
import com.synoro.libary.common.PreferenceHelper;
import com.synoro.libary.utils.AppInfoUtils;
import com.synoro.libary.utils.NetworkUtils;

import org.json.JSONObject;

/**
 * 版本更新记录
 */
public abstract class UpdateChecker {
    public static final String updateKey = "UPDATE_S";

    /**
     * 检测更新版本
     */
    public void checkUpdate(Context context, ApiClient apiClient, int versionCode) {
        try {
            // The default of 0 means a device with no saved value reports, unless versionCode is
            // itself 0.
            int version = PreferenceHelper.getInstance().getInt(context, updateKey, 0);
            if (version != versionCode && NetworkUtils.isNetworkAvailable(context)) {
                reportDevice(context, apiClient, versionCode);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 用户更新
     */
    private void reportDevice(Context context, ApiClient apiClient, int version) {
        try {
            String did = AppInfoUtils.getDeviceId(context);

            JSONObject jsonObject = new JSONObject();
            // Concatenating with an empty string turns a null device id into the text "null"
            // instead of letting JSONObject drop the key.
            jsonObject.put("did", "" + did);
            jsonObject.put("platform", "" + Build.VERSION.RELEASE);
            jsonObject.put("channel", "" + AppInfoUtils.getChannel(context));
            jsonObject.put("version", AppInfoUtils.getVersionName(context));
            jsonObject.put("ts", System.currentTimeMillis());

            RequestParams requestParams = new RequestParams();
            requestParams.put("key", jsonObject.toString());

            // The saved version changes only inside the callback, so nothing is recorded while the
            // request is pending.
            apiClient.sendRequest(context, getApiPath(), requestParams, new UpdateCallback(UpdateChecker.this, context, version));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    protected abstract String getApiPath();


}
