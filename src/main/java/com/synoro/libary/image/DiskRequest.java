/*
 * Image request tied to a fixed file; setUrl adds a source to download from.
 */
package com.synoro.libary.image;

import java.io.File;

/**
 * 图片保存在指定文件：文件不存在时先从 url 下载到该文件。
 */
public class DiskRequest extends ImageRequest {

    public DiskRequest(File file) {
        super(file);
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
