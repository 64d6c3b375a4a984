/*
 * Turns text responses into a typed result: subclasses implement parseResponse and the typed
 * success and failure callbacks, while the library's text callbacks are final and route to them.
 */
package com.synoro.libary.http;

import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;

/**
 * 响应由 parseResponse 解析，解析结果交给 onSuccess / onFailure；解析失败走 onFailure。两者都在
 * onFinish 之前到达（解析在投递响应的线程上进行）。
 */
public abstract class JsonResponseHandler<T> extends TextHttpResponseHandler {

    @Override
    public final void onSuccess(int statusCode, Header[] headers, String responseString) {
        T response;
        try {
            response = parseResponse(responseString);
        } catch (Throwable t) {
            // Any Throwable from parsing, errors included, becomes a failure carrying the success
            // status code and raw text, with a null typed response.
            onFailure(statusCode, headers, t, responseString, null);
            return;
        }
        onSuccess(statusCode, headers, responseString, response);
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        // Network failures also pass null as errorResponse.
        onFailure(statusCode, headers, throwable, responseString, null);
    }

    public abstract void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, T response);

    public abstract void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, T errorResponse);

    protected abstract T parseResponse(String rawJsonData) throws Throwable;
}
