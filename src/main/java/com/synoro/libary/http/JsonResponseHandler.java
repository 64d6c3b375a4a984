package com.synoro.libary.http;

import com.loopj.android.http.BaseJsonHttpResponseHandler;

/**
 * 响应由 parseResponse 在工作线程解析，解析结果交给 onSuccess / onFailure；解析失败走 onFailure。
 */
public abstract class JsonResponseHandler<T> extends BaseJsonHttpResponseHandler<T> {

    @Override
    protected T parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
        return parseResponse(rawJsonData);
    }

    protected abstract T parseResponse(String rawJsonData) throws Throwable;
}
