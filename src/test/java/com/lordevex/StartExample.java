/*
 * Runs the main screen end to end under Robolectric with native graphics, so drawing yields real
 * pixels. The stub server is started first so the app's requests reach it. The main looper is then
 * advanced past the splash, and the test polls until an album image has a drawable before the
 * decor view is drawn into a bitmap. Two recursive walks over the view tree do the checking and
 * the printing.
 */
package com.lordevex;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lordevex.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

/**
 * The README's start: starts the stub server, launches MainActivity, waits past the splash, writes
 * target/main-screen.png and prints the texts on the screen. Run with -Dtest=StartExample.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartExample {

    @Test
    public void start() throws Exception {
        System.out.println("ring server: " + TestServer.start());
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // Six seconds of looper time passes the splash's timed close; the check below fails at
        // once if it is still open.
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        if (activity.getSupportFragmentManager().findFragmentByTag("SplashFragment") != null) {
            throw new AssertionError("the splash is still open");
        }
        View root = activity.getWindow().getDecorView();
        // await idles the main looper between checks for up to 20 seconds, so posted image results
        // can land.
        TestServer.await(() -> albumImagesShown(root), 20000);

        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/main-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + png.getAbsolutePath());
        printTexts(root);
    }

    /** True when an album image on the screen has loaded. */
    private static boolean albumImagesShown(View view) {
        // A shown rcd_img view answers for itself: true with a drawable, false without, and the
        // walk then goes on to its siblings; a hidden one counts as false.
        if (view.getId() == R.id.rcd_img && view.isShown()) {
            return ((ImageView) view).getDrawable() != null;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (albumImagesShown(((ViewGroup) view).getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    private static void printTexts(View view) {
        // Hidden views and views wholly off screen are skipped with all their children, so only
        // visible text is printed.
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
