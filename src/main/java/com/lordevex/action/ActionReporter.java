/*
 * Sends one user action to the report-action URL through the ApiClient of the application, which
 * must be an AbstractApplication or the cast fails. The action's id and type go as request
 * parameters, and the reply is read as text with nothing passed back to the caller.
 */
package com.lordevex.action;

import android.content.Context;

import com.lordevex.util.Constants;
import com.synoro.libary.activity.AbstractApplication;
import com.synoro.libary.http.RequestParams;
import com.synoro.libary.http.TextResponseHandler;

/**
 * Posts user actions to the server with the application's ApiClient.
 */
public final class ActionReporter {

    public static void report(Context context, UserAction action) {
        RequestParams params = new RequestParams();
        params.put("id", action.getId());
        params.put("type", action.getType());
        ((AbstractApplication) context.getApplicationContext()).getApiClient()
                .sendRequest(context, Constants.UrlConstants.REPORT_ACTION_URL, params, new TextResponseHandler());
    }
}
