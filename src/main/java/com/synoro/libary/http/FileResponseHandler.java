/*
 * Download handler that stores the response body in the file at path; subclasses supply the
 * callbacks.
 */
package com.synoro.libary.http;

import android.content.Context;

import com.loopj.android.http.FileAsyncHttpResponseHandler;

import java.io.File;

/**
 * 下载响应写入 path 指定的文件。
 */
public abstract class FileResponseHandler extends FileAsyncHttpResponseHandler {

    public FileResponseHandler(Context context, String path) {
        super(new File(path));
    }
}
