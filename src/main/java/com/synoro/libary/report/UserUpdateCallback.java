/*
 * Response handler for the new-user report. On success, it stores versionCode under "USER_S", the
 * key that UserChecker reads as its new-user flag, so later checkUser calls take the
 * returning-user path unless versionCode is 0.
 */
package com.synoro.libary.report;

import android.content.Context;

import com.synoro.libary.http.TextResponseHandler;
import com.synoro.libary.common.PreferenceHelper;

class UserUpdateCallback extends TextResponseHandler {

    final UserReportTask task;
    private final Context context;
    private final int versionCode;


    UserUpdateCallback(UserReportTask task, Context context, int versionCode) {
        this.task = task;
        this.context = context;
        this.versionCode = versionCode;
    }

    @Override
    public void onSuccess(String content) {
        PreferenceHelper.getInstance().putInt(context, "USER_S", versionCode);
        super.onSuccess(content);
    }


}
