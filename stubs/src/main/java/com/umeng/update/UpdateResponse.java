package com.umeng.update;

/**
 * Stands for the update SDK's response: the server's latest version.
 */
public class UpdateResponse {
    public final int versionCode;
    public final String versionName;
    public final String apk;
    public final String log;

    UpdateResponse(int versionCode, String versionName, String apk, String log) {
        this.versionCode = versionCode;
        this.versionName = versionName;
        this.apk = apk;
        this.log = log;
    }
}
