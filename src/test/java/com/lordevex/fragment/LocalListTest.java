/*
 * Drives MainActivity's local rings and local music lists, opened from rows 0 and 1 of the right
 * menu, over a media store the test fills itself. Each test fills the store, opens a list and
 * waits for its rows, then taps row views and their buttons. It idles the main looper after each
 * step so clicks, playback completion and dialogs take effect. files keeps the expected path for
 * each row index, so helpers such as playing and path can compare what the app did with what was
 * inserted. The 2000dp-tall screen gives every row a laid-out child view, which getChildAt relies
 * on.
 */
package com.lordevex.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.provider.MediaStore.Audio.Media;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.lordevex.R;
import com.lordevex.TestServer;
import com.lordevex.activity.ChooseContactActivity;
import com.lordevex.activity.MainActivity;
import com.lordevex.activity.RingdroidEditActivity;
import com.lordevex.MediaProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** The local rings (right menu row 0) and local music (row 1) lists. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class LocalListTest {
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private ListView list;
    /** The files in the media store, in the lists' order (by title). */
    private final List<String> files = new ArrayList<>();

    @Before
    public void start() {
        TestServer.start();
        // Every fake player reports a 3000 ms duration, so idling 3 s reaches the end of a track.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // Clearing the default preferences makes every test start from defaults; one test turns
        // continuousplay off.
        PreferenceManager.getDefaultSharedPreferences(activity).edit().clear().commit();
        // Six seconds of idling let any delayed work from startup run before the tests act.
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
    }

    /** Fills the media store with three files (and a row without a path when asked). */
    private void fill(boolean noPath) throws Exception {
        // Deleting every row first lets a loop call fill again after a file was deleted.
        activity.getContentResolver().delete(Media.EXTERNAL_CONTENT_URI, null, null);
        files.clear();
        for (String title : noPath ? new String[]{"Empty", "Morning", "Night", "Rain"} : new String[]{"Morning", "Night", "Rain"}) {
            File file = new File(activity.getFilesDir(), title + ".mp3");
            file.createNewFile();
            ContentValues values = new ContentValues();
            values.put("title", title);
            values.put("artist", title.equals("Morning") ? "Kai" : "Anna");
            // The Empty row keeps an empty _data, yet its file is still created and its path
            // recorded, so indices in files match the list rows.
            values.put("_data", title.equals("Empty") ? "" : file.getPath());
            values.put("_display_name", file.getName());
            values.put("duration", 3000);
            activity.getContentResolver().insert(Media.EXTERNAL_CONTENT_URI, values);
            files.add(file.getPath());
        }
    }

    /** Opens the right menu's row and waits for the list to show the rows. */
    private void open(int menuRow, int rows) {
        ListView menu = activity.findViewById(R.id.right_permsg_center_listview);
        // performItemClick with the row's view and position acts like a tap on that menu entry.
        menu.performItemClick(menu.getChildAt(menuRow), menuRow, menuRow);
        ShadowLooper.idleMainLooper();
        list = activity.findViewById(R.id.media_select_listview);
        shown(rows);
    }

    private void shown(int rows) {
        // Footer views are subtracted so that only media rows are counted.
        TestServer.await(() -> list.getCount() - list.getFooterViewsCount() == rows, 5000);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    private void press(int row, int button) {
        list.getChildAt(row).findViewById(button).performClick();
        ShadowLooper.idleMainLooper();
    }

    private void playing(int row) {
        MediaPlayer player = activity.getCurrentPlayer();
        assertTrue(player.isPlaying());
        // The playing source must be the file recorded for that row.
        assertEquals(DataSource.toDataSource(files.get(row)), shadowOf(player).getDataSource());
    }

    private boolean expanded(int row) {
        return list.getChildAt(row).findViewById(R.id.expandable).getVisibility() == View.VISIBLE;
    }

    private void setAs(int row, int choice) {
        press(row, R.id.buttonB);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(dialog).clickOnItem(choice);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void bothListsFilterAsYouTypeAndPlayOnToTheNextRow() throws Exception {
        fill(false);
        for (int menuRow = 0; menuRow < 2; menuRow++) {
            open(menuRow, 3);
            EditText search = activity.findViewById(R.id.local_search_key);
            search.setText("ai"); // Rain by its title, Morning by its artist
            shown(2);
            // leaving the screen and coming back keeps the filter
            controller.pause().stop().restart().start().resume();
            Thread.sleep(500);
            shown(2);
            search.setText("");
            shown(3);

            // Tapping row 0 plays it; after its 3 s the next row plays and expands, and tapping
            // that row stops playback.
            list.getChildAt(0).performClick();
            playing(0);
            ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
            playing(1);
            assertTrue(expanded(1));
            list.getChildAt(1).performClick();
            assertFalse(activity.getCurrentPlayer().isPlaying());

            // buttonA starts row 1 directly, and playback again moves on to row 2; the last tap
            // stops it before the next menu row.
            press(1, R.id.buttonA);
            playing(1);
            ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
            playing(2);
            list.getChildAt(2).performClick();
        }
    }

    @Test
    public void bothListsSetAsEachTypeOrAContactCropAndDeleteAfterTheConfirm() throws Exception {
        String[] settings = {Settings.System.RINGTONE, Settings.System.NOTIFICATION_SOUND, Settings.System.ALARM_ALERT};
        for (int menuRow = 0; menuRow < 2; menuRow++) {
            // The store is refilled for each menu row because the delete at the end removes file
            // 0.
            fill(false);
            open(menuRow, 3);
            for (int choice = 0; choice < 3; choice++) {
                // Row i with choice i sets the ringtone, notification sound and alarm in turn,
                // each to the URI of that row's file.
                setAs(choice, choice);
                String uri = Settings.System.getString(activity.getContentResolver(), settings[choice]);
                assertEquals(files.get(choice), path(uri));
            }
            // Choice 3 opens the contact chooser on the file's media-store URI.
            setAs(1, 3);
            Intent chooser = shadowOf(activity).getNextStartedActivity();
            assertEquals(ChooseContactActivity.class.getName(), chooser.getComponent().getClassName());
            assertEquals(files.get(1), path(chooser.getDataString()));

            press(2, R.id.buttonC);
            Intent editor = shadowOf(activity).getNextStartedActivity();
            assertEquals(RingdroidEditActivity.class.getName(), editor.getComponent().getClassName());
            // The editor gets the raw file path as its data, not a content URI.
            assertEquals(files.get(2), editor.getDataString());

            // the delete asks first: cancel keeps the file and the row, OK takes both away
            list.getChildAt(0).performClick();
            // Row 0 was tapped first, which plays it, so the later check shows that deleting also
            // stops playback.
            press(0, R.id.buttonD);
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            ShadowLooper.idleMainLooper();
            assertTrue(new File(files.get(0)).exists());
            assertEquals(3, list.getCount() - list.getFooterViewsCount());
            press(0, R.id.buttonD);
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            ShadowLooper.idleMainLooper();
            assertFalse(new File(files.get(0)).exists());
            assertFalse(activity.getCurrentPlayer().isPlaying());
            assertEquals(2, list.getCount() - list.getFooterViewsCount());
            assertEquals(0, activity.getContentResolver().query(Media.EXTERNAL_CONTENT_URI, null, "_data=?",
                    new String[]{files.get(0)}, null).getCount());
        }
    }

    /** The file of the media-store row at the URI. */
    private String path(String uri) {
        // The row is looked up by the URI's last segment as its _id; callers expect the row to
        // exist, since the result of moveToFirst is not checked.
        Cursor c = activity.getContentResolver().query(Uri.parse(uri), new String[]{"_data"}, "_id=?",
                new String[]{Uri.parse(uri).getLastPathSegment()}, null);
        c.moveToFirst();
        String path = c.getString(0);
        c.close();
        return path;
    }

    @Test
    public void aRowWithoutAPathOnlyAsksToRetryAndContinuousPlayOffEndsAtTheTrack() throws Exception {
        // The extra Empty row sorts first by title, so the three files follow at rows 1 to 3.
        fill(true);
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean("continuousplay", false).commit();
        for (int menuRow = 0; menuRow < 2; menuRow++) {
            open(menuRow, 4);
            ShadowToast.reset();
            list.getChildAt(0).performClick();
            // A row without a path plays neither from a tap nor from buttonA; both only show the
            // retry toast.
            assertEquals(activity.getString(R.string.downing_retry), ShadowToast.getTextOfLatestToast());
            ShadowToast.reset();
            press(0, R.id.buttonA);
            assertEquals(activity.getString(R.string.downing_retry), ShadowToast.getTextOfLatestToast());
            assertFalse(activity.getCurrentPlayer().isPlaying());

            list.getChildAt(1).performClick();
            playing(1);
            // With continuousplay off, playback stops at the end of row 1 and row 2 is not
            // expanded.
            ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
            assertFalse(activity.getCurrentPlayer().isPlaying());
            assertFalse(expanded(2));
            list.getChildAt(1).performClick();
        }
    }
}
