/*
 * Drives MainActivity under Robolectric against the shared stub server. Each test starts the
 * server and clears the default shared preferences, so each launch begins with no stored USER_S.
 * The tests cover the splash closing by tap and by timer, the user report a first start sends, a
 * stored splash image replacing the bundled one, the two drawers and back handling, and the
 * offline dialog. Looper time is advanced by hand throughout. The drawer's slide is also stepped
 * frame by frame, since it only moves when computeScroll runs.
 */
package com.lordevex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lordevex.R;
import com.lordevex.TestServer;
import com.lordevex.fragment.CategoryFragment;
import com.lordevex.fragment.LocalRingtoneFragment;
import com.lordevex.fragment.MainTabFragment;
import com.lordevex.fragment.SettingsFragment;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** The start, its report, the drawers, back and the offline start. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * The application context is shared with the activity, so preferences and files written or
     * read here are the ones the app uses.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void firstStart() {
        TestServer.start();
        // commit writes synchronously, so the cleared preferences are in place before the activity
        // is built.
        PreferenceManager.getDefaultSharedPreferences(app).edit().clear().commit();
    }

    private static boolean splashOpen(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentByTag("SplashFragment") != null;
    }

    @Test
    public void splashClosesOnATapOrAfterFiveSecondsOverTheMainScreenAndTheFirstStartIsReported() throws Exception {
        // Reports are counted first because the server is shared and earlier tests may already
        // have sent some.
        int users = TestServer.reports("/report/user").size();
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        FragmentManager fragments = activity.getSupportFragmentManager();
        assertTrue(splashOpen(activity));
        // Tapping the splash view closes it without waiting for its timer.
        fragments.findFragmentByTag("SplashFragment").getView().performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(splashOpen(activity));

        // Once the splash is gone, the main area holds the tab fragment and the left and right
        // drawers hold the category and settings fragments.
        assertTrue(fragments.findFragmentById(R.id.main) instanceof MainTabFragment);
        assertTrue(fragments.findFragmentById(R.id.Frame_Layout_left) instanceof CategoryFragment);
        assertTrue(fragments.findFragmentById(R.id.Frame_Layout_right) instanceof SettingsFragment);
        assertEquals(app.getString(R.string.app_name), ((TextView) activity.findViewById(R.id.title)).getText().toString());
        // The report finishes off the main flow; the test waits until a non-zero USER_S is stored,
        // then reads the latest report the server recorded.
        TestServer.await(() -> PreferenceManager.getDefaultSharedPreferences(app).getInt("USER_S", 0) != 0, 10000);
        List<JSONObject> sent = TestServer.reports("/report/user");
        // The report's key field is a string of JSON, which must name Android as the platform.
        assertTrue(sent.get(sent.size() - 1).getString("key").contains("\"platform\":\"Android\""));

        // The second launch checks the timer: the splash is still open after 4 seconds and gone
        // after one more.
        MainActivity second = Robolectric.setupActivity(MainActivity.class);
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        assertTrue(splashOpen(second));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertFalse(splashOpen(second));
        // Exactly one report reached /report/user across both launches, so the second launch added
        // none there.
        assertEquals(users + 1, TestServer.reports("/report/user").size());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aStoredSplashImageShowsInsteadOfTheBundledOne() throws Exception {
        // A 32x48 solid blue image is saved as splash.jpg in the files directory, and the splash
        // is expected to show it instead of the bundled image.
        Bitmap stored = Bitmap.createBitmap(32, 48, Bitmap.Config.ARGB_8888);
        stored.eraseColor(Color.BLUE);
        File file = new File(app.getFilesDir(), "splash.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            stored.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        try {
            MainActivity activity = Robolectric.setupActivity(MainActivity.class);
            View splash = activity.getSupportFragmentManager().findFragmentByTag("SplashFragment").getView();
            Bitmap shown = ((BitmapDrawable) ((ImageView) splash.findViewById(R.id.splash_image)).getDrawable()).getBitmap();
            // The width of 32 tells it apart from the bundled image. The centre pixel at (16, 24)
            // is checked loosely because JPEG compression shifts colours slightly.
            assertEquals(32, shown.getWidth());
            assertTrue(Color.blue(shown.getPixel(16, 24)) > 200 && Color.red(shown.getPixel(16, 24)) < 50);
        } finally {
            // The file is removed even when an assertion fails, so the image does not outlive this
            // test.
            file.delete();
        }
    }

    /** Runs the drawer's slide, which moves on each drawn frame. */
    private static void slide(MainActivity activity) {
        // 50 steps of 20 ms give the slide one second of looper time, each step followed by a
        // scroll computation.
        for (int i = 0; i < 50; i++) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            activity.drawerLayout.computeScroll();
        }
    }

    @Test
    public void headerButtonsToggleTheDrawersBackClosesThemThenAsksBeforeExit() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // Six seconds lets the splash close on its timer before the header buttons are used.
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        activity.findViewById(R.id.imgLeftMenu).performClick();
        slide(activity);
        assertTrue(activity.drawerLayout.isDrawerOpen(Gravity.LEFT));
        // Opening the right drawer also closes the left one.
        activity.findViewById(R.id.imgRightMenu).performClick();
        slide(activity);
        assertFalse(activity.drawerLayout.isDrawerOpen(Gravity.LEFT));
        assertTrue(activity.drawerLayout.isDrawerOpen(Gravity.RIGHT));

        // With a drawer open, back only closes it and shows no dialog.
        activity.onBackPressed();
        slide(activity);
        assertFalse(activity.drawerLayout.isDrawerOpen(Gravity.RIGHT));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // With no drawer open, back asks before leaving: the negative button keeps the activity,
        // and the positive one finishes it.
        activity.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void offlineStartOffersSettingsAndLocalRings() {
        // With no active network the app starts offline and shows a dialog.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // One dialog serves both buttons: positive opens the system settings, and neutral switches
        // the main area to the local ringtone list titled 本地铃声.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(Settings.ACTION_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.main) instanceof LocalRingtoneFragment);
        assertEquals("本地铃声", ((TextView) activity.findViewById(R.id.title)).getText().toString());
    }
}
