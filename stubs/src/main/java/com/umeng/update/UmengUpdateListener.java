package com.umeng.update;

/**
 * Stands for the update SDK's listener: 0 update available, 1 no update, 2 no network, 3 timeout.
 */
public interface UmengUpdateListener {
    void onUpdateReturned(int status, UpdateResponse response);
}
