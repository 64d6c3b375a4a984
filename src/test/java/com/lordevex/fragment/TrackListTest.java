/*
 * Drives a track row's expand, set, save, crop and share actions in the online lists of
 * MainActivity against TestServer. start gives every media source a 3000 ms duration, registers
 * MediaProvider under "media" so ringtone entries can be queried, builds the activity and clears
 * default preferences. open shows a category, and loaded takes the fragment from R.id.main and
 * waits for its tracks. row skips header views, press taps a row button and drains the looper, and
 * path gives the fragment's local play path for a track. playing polls until the current player
 * plays that path, and play expands a row first.
 */
package com.lordevex.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.View;

import com.lordevex.R;
import com.lordevex.TestServer;
import com.lordevex.activity.ChooseContactActivity;
import com.lordevex.activity.MainActivity;
import com.lordevex.activity.RingdroidEditActivity;
import com.lordevex.manager.StorageManager;
import com.lordevex.model.AlbumInfo;
import com.lordevex.model.TrackPage;
import com.lordevex.util.JsonParser;
import com.lordevex.MediaProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

/** What a track row of the online lists does, driven from MainActivity. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class TrackListTest {
    private MainActivity activity;
    /**
     * Set by loaded and read by every helper that follows.
     */
    private RingListFragment<?> list;

    @Before
    public void start() {
        TestServer.start();
        // MediaInfo takes a 3000 ms duration and a preparation delay of 0, so a track finishes
        // after three simulated seconds.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        activity = Robolectric.setupActivity(MainActivity.class);
        // Clearing gives settings their default values, so continuous play is on, as the first
        // test relies on.
        PreferenceManager.getDefaultSharedPreferences(activity).edit().clear().commit();
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
    }

    private void open(int category) {
        activity.showCategory(category, "");
        loaded();
    }

    private void loaded() {
        ShadowLooper.idleMainLooper();
        list = (RingListFragment<?>) activity.getSupportFragmentManager().findFragmentById(R.id.main);
        TestServer.await(() -> list.ringData.getTracks().size() > 0, 10000);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    private View row(int position) {
        // An album detail list has one header, so row(0) is child 1 there.
        return list.listView.getChildAt(position + list.listView.getHeaderViewsCount());
    }

    private void press(int position, int button) {
        row(position).findViewById(button).performClick();
        ShadowLooper.idleMainLooper();
    }

    private String path(int position) {
        return list.getPlayPath(list.ringData.getTracks().get(position));
    }

    /** Waits until the player plays the play path of the row. */
    private void playing(int position) {
        MediaPlayer player = activity.getCurrentPlayer();
        // Both the playing state and the data source must match. Comparing DataSource values
        // checks the file the player was given.
        TestServer.await(() -> player.isPlaying()
                && DataSource.toDataSource(path(position)).equals(shadowOf(player).getDataSource()), 10000);
    }

    /** Expands the row, which downloads its track and plays it. */
    private void play(int position) {
        row(position).performClick();
        playing(position);
    }

    @Test
    public void expandPlaysTheDownloadThenTheNextRowUnderTheAlbumHeaderCollapseStopsAReplays() throws Exception {
        // TestServer.start returns the base URL. The album list is read straight from the server
        // to get album 110 with its video data, and then its detail is shown.
        try (InputStream in = new URL(TestServer.start() + "/albums?category=new&page=1").openStream()) {
            for (AlbumInfo album : JsonParser.parseAlbumList(new String(in.readAllBytes(), StandardCharsets.UTF_8))) {
                if (album.getId() == 110) activity.showAlbumDetail(album, album.getTitle());
            }
        }
        loaded();
        assertEquals(1, list.listView.getHeaderViewsCount());
        play(0);
        // Expanding downloads the track to its play path before playing it.
        assertTrue(new File(path(0)).exists());
        // Three simulated seconds cover the 3000 ms duration, so the track completes and
        // continuous play moves on to row 1.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        playing(1);
        assertEquals(View.GONE, row(0).findViewById(R.id.expandable).getVisibility());
        assertEquals(View.VISIBLE, row(1).findViewById(R.id.expandable).getVisibility());

        // Tapping the expanded row collapses it and stops playback, and buttonA on row 0 plays it
        // again.
        row(1).performClick();
        assertFalse(activity.getCurrentPlayer().isPlaying());
        press(0, R.id.buttonA);
        playing(0);
    }

    @Test
    public void setAsTheChosenTypeOrOpenTheContactChooser() {
        open(2);
        play(1);
        press(1, R.id.buttonB);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Choice 1 with confirm sets the track as notification sound. The setting holds a
        // MediaProvider URI whose _data column must equal the row's play path.
        shadowOf(dialog).clickOnItem(1);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestServer.await(() -> Settings.System.getString(activity.getContentResolver(), Settings.System.NOTIFICATION_SOUND) != null, 5000);
        Uri uri = Uri.parse(Settings.System.getString(activity.getContentResolver(), Settings.System.NOTIFICATION_SOUND));
        // The row is selected by the URI's last segment used as _id.
        Cursor c = activity.getContentResolver().query(uri, new String[]{"_data"}, "_id=?", new String[]{uri.getLastPathSegment()}, null);
        c.moveToFirst();
        assertEquals(path(1), c.getString(0));
        c.close();

        press(1, R.id.buttonB);
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Choice 3 opens the contact chooser. peekNextStartedActivity leaves the intent queued, so
        // getNextStartedActivity still returns it.
        shadowOf(dialog).clickOnItem(3);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestServer.await(() -> shadowOf(activity).peekNextStartedActivity() != null, 5000);
        assertEquals(ChooseContactActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void saveSaysDownloadingUntilTheTrackIsPlayedThenCopiesIt() {
        open(3);
        // Saving before the track has been downloaded only shows the downloading toast.
        press(1, R.id.buttonD);
        assertEquals("正在下载...", ShadowToast.getTextOfLatestToast());
        play(1);
        press(1, R.id.buttonD);
        // The copy keeps the play file's name inside the rings directory, and the toast ends with
        // its full path.
        File saved = new File(StorageManager.getInstance().getRingsDir(), new File(path(1)).getName());
        TestServer.await(() -> saved.exists() && ShadowToast.getTextOfLatestToast().endsWith(saved.getAbsolutePath()), 5000);
    }

    @Test
    public void cropAsksToRetryUntilTheTrackIsPlayedThenOpensTheEditor() {
        open(4);
        // Cropping before the download shows the retry toast. Afterwards it opens the editor on
        // the play path and stops playback.
        press(1, R.id.buttonC);
        assertEquals(activity.getString(R.string.downing_retry), ShadowToast.getTextOfLatestToast());
        play(1);
        press(1, R.id.buttonC);
        Intent editor = shadowOf(activity).getNextStartedActivity();
        assertEquals(RingdroidEditActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals(path(1), editor.getDataString());
        assertFalse(activity.getCurrentPlayer().isPlaying());
    }

    @Test
    public void shareSendsTheRowsTrack() {
        open(5);
        press(1, R.id.buttonE);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        TrackPage.Track track = list.ringData.getTracks().get(1);
        // The chooser wraps the share intent, whose text must contain row 1's track title.
        assertTrue(((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT).contains(track.getTitle()));
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
    }
}
