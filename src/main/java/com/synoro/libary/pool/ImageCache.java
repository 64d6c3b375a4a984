/*
 * Two-level bitmap cache keyed by each request's cache key: a size-bounded in-memory LruCache and
 * an optional DiskCache. Without a disk cache set, disk reads return null and disk writes and
 * flushes do nothing.
 */
package com.synoro.libary.pool;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;

import com.synoro.libary.image.ImageRequest;

import java.io.File;
import java.io.IOException;

/**
 * 图片缓存：内存（LruCache，可用内存的 1/8）和磁盘（DiskCache），以请求的缓存键为键。
 */
public class ImageCache<T extends ImageRequest> {

    private final LruCache<String, Bitmap> memoryCache;
    private DiskCache diskCache;

    public ImageCache(Context context) {
        int memoryClass = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass();
        // getMemoryClass is in megabytes, so the bound is an eighth of it in bytes: a class of 64
        // gives 8,388,608 bytes.
        memoryCache = new LruCache<String, Bitmap>(memoryClass * 1024 * 1024 / 8) {
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                // Counting bytes rather than entries keeps the bound above in the same unit.
                return bitmap.getByteCount();
            }
        };
    }

    public void setDiskCache(DiskCache diskCache) {
        this.diskCache = diskCache;
    }

    public Bitmap getFromMemory(T request) {
        // A null cache key throws NullPointerException from LruCache.
        return memoryCache.get(request.getCacheKey());
    }

    public void putToMemory(T request, Bitmap bitmap) {
        memoryCache.put(request.getCacheKey(), bitmap);
    }

    /**
     * Reads the disk cache; call off the main thread.
     */
    public Bitmap getFromDisk(T request) {
        File file = diskCache == null ? null : diskCache.get(request.getCacheKey());
        // A cached file that fails to decode also yields null.
        return file == null ? null : BitmapFactory.decodeFile(file.getAbsolutePath());
    }

    /**
     * Writes the bitmap in the request's compress format; call off the main thread.
     */
    public void putToDisk(T request, Bitmap bitmap) throws IOException {
        if (diskCache != null) {
            diskCache.put(request.getCacheKey(), bitmap, request.getCompressFormat());
        }
    }

    public void flush() {
        if (diskCache != null) {
            diskCache.flush();
        }
    }

    public void clearMemory() {
        memoryCache.evictAll();
    }
}
