package com.umeng.update;

/**
 * Stands for the update SDK's response: the server's latest version.
 */
public class o {
    public final int versionCode;
    public final String versionName;
    public final String apk;
    public final String log;

    o(int versionCode, String versionName, String apk, String log) {
        this.versionCode = versionCode;
        this.versionName = versionName;
        this.apk = apk;
        this.log = log;
    }
}
