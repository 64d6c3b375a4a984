package com.synoro.libary.http;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.ResponseHandlerInterface;

import java.nio.charset.StandardCharsets;

/**
 * 网络请求客户端，请求交给 AsyncHttpClient 执行，结果回到发起请求的线程的 Looper。
 */
public class ApiClient {

    private final AsyncHttpClient client = new AsyncHttpClient();

    /**
     * GET 请求
     */
    public void get(Context context, String url, ResponseHandlerInterface handler) {
        client.get(context, encodeUrl(url), handler);
    }

    /**
     * 专辑列表
     */
    public void getAlbumList(Context context, String url, ResponseHandlerInterface handler) {
        get(context, url, handler);
    }

    /**
     * POST 表单
     */
    public void sendRequest(Context context, String url, RequestParams params, ResponseHandlerInterface handler) {
        client.post(context, encodeUrl(url), params, handler);
    }

    /**
     * Percent-encodes, as UTF-8, every byte that may not stand in a URL (spaces, controls,
     * non-ASCII text). '%' is kept, so escapes already present are not encoded twice.
     */
    static String encodeUrl(String url) {
        StringBuilder sb = new StringBuilder();
        for (byte b : url.getBytes(StandardCharsets.UTF_8)) {
            int c = b & 0xff;
            if (c <= 0x20 || c >= 0x7f || "\"<>\\^`{|}".indexOf(c) >= 0) {
                sb.append('%').append(Character.toUpperCase(Character.forDigit(c >> 4, 16)))
                        .append(Character.toUpperCase(Character.forDigit(c & 0xf, 16)));
            } else {
                sb.append((char) c);
            }
        }
        return sb.toString();
    }
}
