/*
 * Handles the result of the update check started from SettingsFragment, using that fragment's
 * viewContext for all its UI. When the update dialog is chosen, it is shown with the response. The
 * other recognised codes show a short toast.
 */
package com.lordevex.fragment;

import android.widget.Toast;

import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

class UpdateResponseListener implements UmengUpdateListener {
    final SettingsFragment settings;

    UpdateResponseListener(SettingsFragment settingsfragment) {
        settings = settingsfragment;
    }

    @Override
    public void onUpdateReturned(int i, UpdateResponse response) {
        // The codes are handled as follows: 0 shows the update dialog, 1 reports no update, 2
        // reports no Wi-Fi connection and 3 reports a timeout. Any other code shows nothing.
        switch (i) {
            case 0:
                UmengUpdateAgent.showUpdateDialog(settings.viewContext, response);
                break;
            case 1:
                Toast.makeText(settings.viewContext, "没有更新", Toast.LENGTH_SHORT).show();
                break;
            case 2:
                Toast.makeText(settings.viewContext, "没有wifi连接， 只在wifi下更新", Toast.LENGTH_SHORT)
                        .show();
                break;
            case 3:
                Toast.makeText(settings.viewContext, "超时", Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
