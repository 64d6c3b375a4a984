package com.lordevex.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.os.AsyncTask;
import android.provider.MediaStore;

import com.lordevex.R;
import com.lordevex.TestServer;
import com.lordevex.activity.ChooseContactActivity;
import com.lordevex.manager.StorageManager;
import com.lordevex.model.TrackPage;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RingtoneTasksTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private static TrackPage.Track track(String title) throws Exception {
        return new TrackPage.Track(new JSONObject().put("title", title).put("artist", "A/B").put("duration", "01:05"));
    }

    /** Writes the file that playing the track downloads. */
    private static File played(TrackPage.Track track) throws Exception {
        File file = new File(StorageManager.getInstance().getPlayDir(), track.getTitle() + "-A_B.aac");
        Files.write(file.toPath(), new byte[]{1, 2, 3});
        return file;
    }

    private static void run(AsyncTask<Void, Void, ?> task) {
        task.execute();
        TestServer.await(() -> task.getStatus() == AsyncTask.Status.FINISHED, 5000);
    }

    private ContentValues lastInsert() {
        List<ShadowContentResolver.InsertStatement> inserts = shadowOf(app.getContentResolver()).getInsertStatements();
        return inserts.get(inserts.size() - 1).getContentValues();
    }

    @Test
    public void eachSelectionDoesItsPart() throws Exception {
        TrackPage.Track track = track("set");
        run(new SetRingtoneTask(0, app, track));
        assertEquals(app.getString(R.string.downing_retry), ShadowToast.getTextOfLatestToast());

        String path = played(track).getAbsolutePath();
        String[] flags = {MediaStore.Audio.Media.IS_RINGTONE, MediaStore.Audio.Media.IS_NOTIFICATION, MediaStore.Audio.Media.IS_ALARM};
        for (int i = 0; i < 3; i++) {
            run(new SetRingtoneTask(i, app, track));
            assertEquals(path, lastInsert().getAsString(MediaStore.Audio.Media.DATA));
            assertTrue(lastInsert().getAsBoolean(flags[i]));
            assertEquals(65000L, (long) lastInsert().getAsLong(MediaStore.Audio.Media.DURATION));
        }
        run(new SetRingtoneTask(3, app, track));
        assertTrue(lastInsert().getAsBoolean(MediaStore.Audio.Media.IS_MUSIC));
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(ChooseContactActivity.class.getName(), chooser.getComponent().getClassName());
        assertEquals(Intent.ACTION_EDIT, chooser.getAction());
        assertTrue(chooser.getData().toString().startsWith(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI.toString()));
    }

    @Test
    public void downloadAudioPutsThePlayedFileInTheRingsFolder() throws Exception {
        TrackPage.Track track = track("save");
        played(track);
        run(new DownloadAudioTask(app, track));
        File saved = new File(StorageManager.getInstance().getRingsDir(), "save-A_B.aac");
        assertArrayEquals(new byte[]{1, 2, 3}, Files.readAllBytes(saved.toPath()));
        assertEquals(saved.getAbsolutePath(), lastInsert().getAsString(MediaStore.Audio.Media.DATA));
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith(saved.getAbsolutePath()));
    }
}
