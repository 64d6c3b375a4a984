package com.lordevex.activity;

import com.synoro.libary.report.UserChecker;
import com.lordevex.util.Constants;

/**
 * The app's install and update reports go to the ring server.
 */
class LordeVexUserChecker extends UserChecker {

    @Override
    protected String getUserPath() {
        return Constants.UrlConstants.REPORT_USER_URL;
    }

    @Override
    protected String getUpdatePath() {
        return Constants.UrlConstants.REPORT_UPDATE_URL;
    }
}
