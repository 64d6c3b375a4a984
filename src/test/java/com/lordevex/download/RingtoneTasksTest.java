/*
 * Exercises SetRingtoneTask on each of its four choices, using a plain activity and MediaProvider
 * registered under the media authority. While the track's file is absent, the task only shows a
 * retry toast. Once played writes the file into the play directory, choices 0 to 2 point the
 * matching system sound setting at the file's media-store row, and choice 3 opens the contact
 * chooser on that row. row reads the store to derive each expected URI.
 */
package com.lordevex.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.provider.MediaStore.Audio.Media;
import android.provider.Settings;

import com.lordevex.R;
import com.lordevex.TestServer;
import com.lordevex.activity.ChooseContactActivity;
import com.lordevex.manager.StorageManager;
import com.lordevex.model.TrackPage;
import com.lordevex.MediaProvider;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class RingtoneTasksTest {

    private Activity activity;

    @Before
    public void setUp() {
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static TrackPage.Track track(String title) throws Exception {
        // The duration 01:05 is what row later expects as 65000 ms.
        return new TrackPage.Track(new JSONObject().put("title", title).put("artist", "A/B").put("duration", "01:05"));
    }

    /** Writes the file that playing the track downloads. */
    private static String played(TrackPage.Track track) throws Exception {
        // The name joins title and artist with the artist's slash turned into an underscore,
        // "set-A_B.aac" here, the file the task looks for; its three bytes are arbitrary.
        File file = new File(StorageManager.getInstance().getPlayDir(), track.getTitle() + "-A_B.aac");
        Files.write(file.toPath(), new byte[]{1, 2, 3});
        return file.getAbsolutePath();
    }

    private static void run(AsyncTask<Void, Void, ?> task) {
        // Waits until the task reports FINISHED, so its effects are visible before anything is
        // asserted.
        task.execute();
        TestServer.await(() -> task.getStatus() == AsyncTask.Status.FINISHED, 5000);
    }

    /** The media-store URI of the file's row, whose flag column must be set and duration stored. */
    private String row(String path, String flag) {
        Cursor c = activity.getContentResolver().query(Media.EXTERNAL_CONTENT_URI, new String[]{"_id", flag, "duration"},
                "_data=?", new String[]{path}, null);
        assertTrue(c.moveToFirst());
        // The flag column must read 1 and the duration 65000, that is 1 min 5 s in milliseconds.
        assertEquals("1 65000", c.getString(1) + " " + c.getString(2));
        String uri = ContentUris.withAppendedId(Media.EXTERNAL_CONTENT_URI, c.getLong(0)).toString();
        c.close();
        return uri;
    }

    @Test
    public void eachSelectionDoesItsPart() throws Exception {
        TrackPage.Track track = track("set");
        // Before the file exists, the task only asks the user to retry.
        run(new SetRingtoneTask(0, activity, track));
        assertEquals(activity.getString(R.string.downing_retry), ShadowToast.getTextOfLatestToast());

        String path = played(track);
        String[] flags = {"is_ringtone", "is_notification", "is_alarm"};
        String[] settings = {Settings.System.RINGTONE, Settings.System.NOTIFICATION_SOUND, Settings.System.ALARM_ALERT};
        for (int i = 0; i < 3; i++) {
            // Choice i sets flag i on the row and writes that row's URI to setting i: ringtone,
            // notification sound and alarm, in that order.
            run(new SetRingtoneTask(i, activity, track));
            assertEquals(row(path, flags[i]), Settings.System.getString(activity.getContentResolver(), settings[i]));
        }
        run(new SetRingtoneTask(3, activity, track));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChooseContactActivity.class.getName(), chooser.getComponent().getClassName());
        assertEquals(Intent.ACTION_EDIT, chooser.getAction());
        // The chooser receives the URI of the same row, which must now have its is_music flag set.
        assertEquals(row(path, "is_music"), chooser.getData().toString());
    }
}
