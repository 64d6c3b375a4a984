/*
 * Response handler for the update report. When the request succeeds, it records versionCode under
 * UpdateChecker.updateKey, so checkUpdate skips further reports for that version, and then passes
 * the content to the superclass handler.
 */
package com.synoro.libary.report;

import android.content.Context;

import com.synoro.libary.http.TextResponseHandler;
import com.synoro.libary.common.PreferenceHelper;

class UpdateCallback extends TextResponseHandler {

    final UpdateChecker checker;
    private final Context context;
    private final int versionCode;

    UpdateCallback(UpdateChecker checker, Context context, int versionCode) {
        this.checker = checker;
        this.context = context;
        this.versionCode = versionCode;
    }

    @Override
    public void onSuccess(String content) {
        PreferenceHelper.getInstance().putInt(context, UpdateChecker.updateKey, versionCode);
        super.onSuccess(content);
    }

}
