/*
 * Text handler that hands a successful body to onSuccess(String), a no-op to override, and on
 * failure only logs the throwable.
 */
package com.synoro.libary.http;

import com.loopj.android.http.TextHttpResponseHandler;
import com.synoro.libary.utils.LogUtils;

import org.apache.http.Header;

/**
 * 文本响应，成功时交给 onSuccess(String)。
 */
public class TextResponseHandler extends TextHttpResponseHandler {

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        onSuccess(responseString);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        // Status code and response body of a failure are dropped.
        LogUtils.logException(throwable);
    }

    public void onSuccess(String content) {
    }
}
