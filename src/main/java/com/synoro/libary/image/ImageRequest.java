package com.synoro.libary.image;

import android.graphics.Bitmap;

import java.io.File;

/**
 * 图片请求：来源（本地文件或 URL）、解码尺寸、缓存键和磁盘缓存的压缩格式。
 */
public class ImageRequest {

    protected File file;
    protected String url;
    private String cacheKey;
    private int width;
    private int height;
    private Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.PNG;

    /**
     * Reads the image from a local file; the file's path is the cache key.
     */
    public ImageRequest(File file) {
        this.file = file;
        this.cacheKey = file.getAbsolutePath();
    }

    /**
     * Downloads the image from url; the url is the cache key. The downloaded image is kept in the
     * loader's DiskCache, which lives in the activity's cache directory (cachePath).
     */
    public ImageRequest(String cachePath, String url) {
        this.url = url;
        this.cacheKey = url;
    }

    public File getFile() {
        return file;
    }

    public String getUrl() {
        return url;
    }

    public String getCacheKey() {
        return cacheKey;
    }

    public void setCacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public Bitmap.CompressFormat getCompressFormat() {
        return compressFormat;
    }

    public void setCompressFormat(Bitmap.CompressFormat compressFormat) {
        this.compressFormat = compressFormat;
    }
}
