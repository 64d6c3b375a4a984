/*
 * Decides whether to report a new user or to check for an update. A zero flag under userKey marks
 * a new user: that user gets the current version stored under updateKey and, when online, a
 * UserReportTask. Any other flag hands off to checkUpdate on a ReturningUserChecker built on this
 * checker.
 */
package com.synoro.libary.report;

import android.content.Context;

import com.synoro.libary.http.ApiClient;
import com.synoro.libary.common.PreferenceHelper;
import com.synoro.libary.utils.AppInfoUtils;
import com.synoro.libary.utils.NetworkUtils;

/**
 * 用户状态
 */
public abstract class UserChecker {

    /**
     * UserUpdateCallback writes the same literal, so a successful report ends the new-user path.
     */
    private static final String userKey = "USER_S";

    /**
     * 用户信息检测
     */
    public void checkUser(Context context, ApiClient apiClient) {
        try {
            int version = AppInfoUtils.getVersionCode(context);
            int flag = PreferenceHelper.getInstance().getInt(context, userKey, 0);
            if (flag == 0) {
                // The version is saved first, so a later update check sees no change until the
                // version code changes, even if the user report fails or is skipped while offline.
                PreferenceHelper.getInstance().putInt(context, UpdateChecker.updateKey, version);
                if (NetworkUtils.isNetworkAvailable(context)) {
                    /*新用户*/
                    executeUserTask(context, apiClient, version);
                }
            } else {
                /*老用户*/
                new ReturningUserChecker(this)
                        .checkUpdate(context, apiClient, version);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void executeUserTask(Context context, ApiClient apiClient, int version) {
        new UserReportTask(this, context, apiClient, version)
                .execute(new Void[]{});
    }


    protected abstract String getUserPath();

    protected abstract String getUpdatePath();
}
