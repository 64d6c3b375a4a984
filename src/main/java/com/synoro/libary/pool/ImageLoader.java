package com.synoro.libary.pool;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.synoro.libary.image.ImageRequest;
import com.synoro.libary.util.BitmapHelper;
import com.synoro.libary.utils.LogUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 图片加载：内存缓存命中时直接显示，否则在工作线程读取磁盘缓存、本地文件或下载，按请求尺寸解码后
 * 回到主线程显示。A view shows only the image it last asked for.
 */
public class ImageLoader<T extends ImageRequest> {

    private static final int BUFFER_SIZE = 8 * 1024;
    /** Stream-reading buffers, shared by all loaders. */
    private static final ByteArrayPool bufferPool = new ByteArrayPool(4 * BUFFER_SIZE);

    private final Context context;
    private final int imageWidth;
    private final int imageHeight;
    private final ImageCache<T> imageCache;
    private final ThreadPoolExecutor executor =
            new ThreadPoolExecutor(3, 3, 10, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
    private final Handler handler = new Handler(Looper.getMainLooper());
    /** The cache key each view waits for; main thread only. */
    private final Map<ImageView, String> pendingViews = new WeakHashMap<>();
    /** Loads taken off the queue by stop; main thread only. */
    private final List<Runnable> stoppedLoads = new ArrayList<>();
    private final Object pauseLock = new Object();
    private boolean paused;
    private volatile boolean cancelTasks;

    /**
     * @param imageWidth  decode width for requests without a size (0: full size).
     * @param imageHeight decode height for requests without a size (0: full size).
     */
    public ImageLoader(Context context, int imageWidth, int imageHeight) {
        this.context = context;
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
        this.imageCache = new ImageCache<>(context);
        executor.allowCoreThreadTimeOut(true);
    }

    public void setDiskCache(DiskCache diskCache) {
        imageCache.setDiskCache(diskCache);
    }

    public void displayImage(final T request, final ImageView view) {
        Bitmap bitmap = imageCache.getFromMemory(request);
        if (bitmap != null) {
            pendingViews.remove(view);
            view.setImageBitmap(bitmap);
            return;
        }
        final String key = request.getCacheKey();
        pendingViews.put(view, key);
        view.setImageDrawable(null);
        executor.execute(() -> {
            final Bitmap loaded = loadInBackground(request);
            if (loaded != null) {
                handler.post(() -> {
                    if (key.equals(pendingViews.get(view))) {
                        pendingViews.remove(view);
                        view.setImageBitmap(loaded);
                    }
                });
            }
        });
    }

    private Bitmap loadInBackground(T request) {
        synchronized (pauseLock) {
            while (paused && !cancelTasks) {
                try {
                    pauseLock.wait();
                } catch (InterruptedException e) {
                    return null;
                }
            }
        }
        if (cancelTasks) {
            return null;
        }
        try {
            Bitmap bitmap = load(request);
            if (bitmap != null) {
                imageCache.putToMemory(request, bitmap);
            }
            return bitmap;
        } catch (Exception e) {
            LogUtils.logException(e);
            return null;
        }
    }

    /**
     * A request with a file reads that file, downloading its url into it first when it is
     * missing; any other request reads the disk cache, else downloads and stores the decoded
     * image there.
     */
    private Bitmap load(T request) throws IOException {
        int width = request.getWidth() > 0 ? request.getWidth() : imageWidth;
        int height = request.getHeight() > 0 ? request.getHeight() : imageHeight;
        File file = request.getFile();
        if (file != null) {
            if (!file.exists() && request.getUrl() != null) {
                byte[] data = download(request.getUrl());
                file.getParentFile().mkdirs();
                try (OutputStream out = new FileOutputStream(file)) {
                    out.write(data);
                }
            }
            return BitmapHelper.decodeSampled(context, request, width, height, false);
        }
        Bitmap bitmap = imageCache.getFromDisk(request);
        if (bitmap == null) {
            bitmap = BitmapHelper.decodeSampled(download(request.getUrl()), width, height);
            if (bitmap != null) {
                imageCache.putToDisk(request, bitmap);
            }
        }
        return bitmap;
    }

    private static byte[] download(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException(url + ": HTTP " + connection.getResponseCode());
            }
            return readStream(connection.getInputStream());
        } finally {
            connection.disconnect();
        }
    }

    private static byte[] readStream(InputStream in) throws IOException {
        byte[] buffer = bufferPool.getBuffer(BUFFER_SIZE);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            int n;
            while ((n = in.read(buffer, 0, BUFFER_SIZE)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            bufferPool.returnBuffer(buffer);
            in.close();
        }
    }

    /**
     * While paused, workers wait before loading; unpausing queues the stopped loads again.
     */
    public void setPaused(boolean paused) {
        synchronized (pauseLock) {
            this.paused = paused;
            pauseLock.notifyAll();
        }
        if (!paused) {
            for (Runnable load : stoppedLoads) {
                executor.execute(load);
            }
            stoppedLoads.clear();
        }
    }

    /**
     * When set, waiting and queued loads end without loading.
     */
    public void setCancelTasks(boolean cancelTasks) {
        this.cancelTasks = cancelTasks;
        synchronized (pauseLock) {
            pauseLock.notifyAll();
        }
    }

    /**
     * Trims the disk cache to its size.
     */
    public void flush() {
        imageCache.flush();
    }

    /**
     * Takes the loads not yet started off the queue until the loader is unpaused.
     */
    public void stop() {
        executor.getQueue().drainTo(stoppedLoads);
    }

    /**
     * Ends all work and frees the memory cache; the loader is not used afterwards.
     */
    public void release() {
        setCancelTasks(true);
        stop();
        executor.shutdown();
        imageCache.clearMemory();
    }
}
