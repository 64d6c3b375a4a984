package com.synoro.libary.http;

/**
 * 请求参数（表单字段）
 */
public class RequestParams extends com.loopj.android.http.RequestParams {
}
