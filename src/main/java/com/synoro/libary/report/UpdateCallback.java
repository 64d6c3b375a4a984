package com.synoro.libary.report;

import android.content.Context;

import com.synoro.libary.http.TextResponseHandler;
import com.synoro.libary.common.PreferenceHelper;

class UpdateCallback extends TextResponseHandler {

    final UpdateChecker checker;
    private final Context context;
    private final int updateFlag;

    UpdateCallback(UpdateChecker updateChecker, Context context, int updateFlag) {
        this.checker = updateChecker;
        this.context = context;
        this.updateFlag = updateFlag;
    }

    @Override
    public void onSuccess(String content) {
        // The version is written only here, after a successful response. Any failure leaves the
        // old value, so the next checkUpdate reports again.
        PreferenceHelper.getInstance().putInt(context, UpdateChecker.updateKey, updateFlag);
        super.onSuccess(content);
    }

}
