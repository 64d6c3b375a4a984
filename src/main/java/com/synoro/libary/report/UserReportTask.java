/*
 * Builds and sends the new-user report. doInBackground packs the device id, IP, version, channel,
 * brand, model, screen size, language and timestamp into one JSON string under the parameter
 * "key". onPostExecute sends those params to the checker's getUserPath with a UserUpdateCallback,
 * which marks the user as reported on success.
 */
package com.synoro.libary.report;

import android.content.Context;
import android.os.Build;

import com.synoro.libary.http.ApiClient;
import com.synoro.libary.http.RequestParams;
import com.synoro.libary.common.DisplayInfo;
import com.synoro.libary.task.BaseAsyncTask;
import com.synoro.libary.utils.AppInfoUtils;
import com.synoro.libary.utils.IpAddressHelper;

import java.util.Locale;

import org.json.JSONObject;

class UserReportTask extends BaseAsyncTask<Void, Void, RequestParams> {
    private final Context context;
    private final ApiClient apiClient;
    private final int versionCode;
    /**
     * Kept for getUserPath, which is protected in UserChecker and reachable here because both
     * classes share a package.
     */
    final UserChecker checker;

    UserReportTask(UserChecker checker, Context context, ApiClient apiClient, int versionCode) {
        this.checker = checker;
        this.context = context;
        this.apiClient = apiClient;
        this.versionCode = versionCode;
    }


    @Override
    protected RequestParams doInBackground(Void... params) {
        try {
            String did = AppInfoUtils.getDeviceId(context);

            DisplayInfo displayInfo = DisplayInfo.getInstance();
            // Height comes first: a 1080 by 1920 portrait screen gives "1920*1080".
            String pix = displayInfo.getScreenHeight(context) + "*" + displayInfo.getScreenWidth(context);

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("did", "" + did);
            jsonObject.put("ip", new IpAddressHelper(context).getIpAddress());
            jsonObject.put("version", AppInfoUtils.getVersionName(context));
            jsonObject.put("channel", AppInfoUtils.getChannel(context));
            jsonObject.put("brand", "" + Build.BRAND);
            jsonObject.put("model", "" + Build.MODEL);
            jsonObject.put("pix", pix);
            jsonObject.put("platform", "Android");
            jsonObject.put("lang", Locale.getDefault().getLanguage());
            jsonObject.put("ts", System.currentTimeMillis());

            RequestParams requestParams = new RequestParams();
            requestParams.put("key", jsonObject.toString());
            return requestParams;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any exception leads to null here, so onPostExecute sends nothing, the user flag stays 0
        // and the next checkUser call tries again.
        return null;
    }

    @Override
    protected void onPostExecute(RequestParams requestParams) {
        // super.onPostExecute is reached only when the params were built.
        if (requestParams != null) {
            apiClient.sendRequest(context, checker.getUserPath(), requestParams, new UserUpdateCallback(UserReportTask.this, context, versionCode));
            super.onPostExecute(requestParams);
        }
    }


}
