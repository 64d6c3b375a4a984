package com.synoro.libary.pool;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Comparator;

/**
 * 图片磁盘缓存：每个键一个文件（键的 MD5 加 ".img"），flush 时按最近使用时间删到上限以内。
 * Only its own ".img" files count and get deleted, since the directory is shared.
 */
public class DiskCache {

    private static final String SUFFIX = ".img";

    private final File dir;
    private long maxSize = Long.MAX_VALUE;

    /**
     * A null directory disables the cache.
     */
    public DiskCache(File dir) {
        this.dir = dir;
        if (dir != null) {
            dir.mkdirs();
        }
    }

    /**
     * The cache may use this share of the directory's free space.
     */
    public void setCacheRatio(float ratio) {
        if (dir != null) {
            maxSize = (long) (dir.getUsableSpace() * ratio);
        }
    }

    /**
     * @return the cached file, or null when the key is not cached.
     */
    public File get(String key) {
        if (dir == null) {
            return null;
        }
        File file = new File(dir, fileName(key));
        if (!file.exists()) {
            return null;
        }
        file.setLastModified(System.currentTimeMillis());
        return file;
    }

    public void put(String key, Bitmap bitmap, Bitmap.CompressFormat format) throws IOException {
        if (dir == null) {
            return;
        }
        String name = fileName(key);
        File tmp = new File(dir, name + ".tmp");
        try (OutputStream out = new FileOutputStream(tmp)) {
            bitmap.compress(format, 90, out);
        }
        tmp.renameTo(new File(dir, name));
    }

    /**
     * Deletes the least recently used files until the cache fits its size.
     */
    public synchronized void flush() {
        File[] files = dir == null ? null : dir.listFiles((d, name) -> name.endsWith(SUFFIX));
        if (files == null) {
            return;
        }
        long size = 0;
        for (File f : files) {
            size += f.length();
        }
        Arrays.sort(files, Comparator.comparingLong(File::lastModified));
        for (int i = 0; i < files.length && size > maxSize; i++) {
            size -= files[i].length();
            files[i].delete();
        }
    }

    private static String fileName(String key) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest)) + SUFFIX;
        } catch (NoSuchAlgorithmException e) {
            return String.valueOf(key.hashCode()) + SUFFIX;
        }
    }
}
