package com.synoro.libary.pool;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.lordevex.TestServer;
import com.synoro.libary.image.ImageRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Arrays;

/** A server image reaches the view, and a fresh loader finds it in the disk cache. */
@RunWith(RobolectricTestRunner.class)
public class ImageLoaderTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void displaysServerImageThenServesItFromDiskCache() {
        String base = TestServer.start();
        File dir = new File(app.getCacheDir(), "j27");
        ImageView first = display(dir, base + "/image/1", base + "/image/1");
        assertTrue(((BitmapDrawable) first.getDrawable()).getBitmap().getWidth() > 0);
        // Empty memory cache, a URL the server refuses, the first image's key: only the disk has it.
        display(dir, base + "/none", base + "/image/1");
    }

    @Test
    public void loadsQueuedAtTheStopRunWhenTheLoaderResumes() {
        String base = TestServer.start();
        ImageLoader<ImageRequest> loader = new ImageLoader<>(app, 0, 0);
        loader.setDiskCache(new DiskCache(new File(app.getCacheDir(), "j27stop")));
        loader.setPaused(true);
        ImageView[] views = new ImageView[6];
        for (int i = 0; i < views.length; i++) {
            views[i] = new ImageView(app);
            loader.displayImage(new ImageRequest(null, base + "/image/" + (20 + i)), views[i]);
        }
        loader.stop();
        loader.setPaused(false);
        TestServer.await(() -> Arrays.stream(views).allMatch(view -> view.getDrawable() != null), 10000);
    }

    private ImageView display(File dir, String url, String key) {
        ImageLoader<ImageRequest> loader = new ImageLoader<>(app, 0, 0);
        loader.setDiskCache(new DiskCache(dir));
        ImageRequest request = new ImageRequest(dir.getPath(), url);
        request.setCacheKey(key);
        ImageView view = new ImageView(app);
        loader.displayImage(request, view);
        TestServer.await(() -> view.getDrawable() != null, 10000);
        return view;
    }
}
