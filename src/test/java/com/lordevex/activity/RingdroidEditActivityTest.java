package com.lordevex.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;

import com.lordevex.R;
import com.lordevex.TestServer;
import com.lordevex.audio.SoundFile;
import com.lordevex.manager.StorageManager;
import com.lordevex.MediaProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RingdroidEditActivityTest {

    @Before
    public void setUp() {
        // MediaInfo(3000, 0) means a 3000 ms duration with no preparation delay, the length of the
        // three-second track, so playback times line up with the waveform.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        Robolectric.setupContentProvider(MediaProvider.class, "media");
    }

    /** Track 1 of the stub server (3 s, 8 kHz mono 16-bit), saved under a download's .aac name. */
    private static File downloadWav() throws Exception {
        // The file sits in the app's cache directory, and REPLACE_EXISTING lets each test fetch
        // over a copy left by an earlier one.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "track1.aac");
        HttpURLConnection connection = (HttpURLConnection) new URL(TestServer.start() + "/audio/1").openConnection();
        try (InputStream in = connection.getInputStream()) {
            Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        return file;
    }

    private static RingdroidEditActivity start(File file) {
        return Robolectric.buildActivity(RingdroidEditActivity.class,
                new Intent(Intent.ACTION_EDIT, Uri.fromFile(file))).setup().get();
    }

    /**
     * Returns only after TestServer.await sees a nonzero waveform width and a media player, with a
     * limit of 5000, so callers can assert on loaded data.
     */
    private static RingdroidEditActivity open(File file) {
        RingdroidEditActivity activity = start(file);
        TestServer.await(() -> activity.waveform.maxPos() > 0 && activity.mediaPlayer != null, 5000);
        return activity;
    }

    /**
     * Idling the main looper after the click runs whatever the button handler posted before the
     * caller asserts.
     */
    private static void click(AlertDialog dialog) {
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void type(View field, String text) {
        field.requestFocus();
        ((EditText) field).setText(text);
    }

    @Test
    public void wavPlaysMarksTypesAndZooms() throws Exception {
        // 24 frames come from 3 s at 8 kHz, which is 24000 samples in frames of 1024 samples,
        // rounded up from 23.4. The waveform spans twice that in pixels at the starting zoom, and
        // the end marker starts at its right edge.
        RingdroidEditActivity activity = open(downloadWav());
        assertEquals(24, activity.soundFile.getNumFrames());
        assertEquals(2 * 24, activity.waveform.maxPos());
        assertTrue(activity.startMarkerVisible && activity.endMarkerVisible);
        assertEquals(activity.waveform.maxPos(), activity.endMarkerPos);

        activity.findViewById(R.id.play).performClick();
        assertTrue(activity.playing);
        // 1500 ms of simulated time pass while playing, so marking the end stops playback and puts
        // the end marker at the pixel for 1500 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        activity.findViewById(R.id.mark_end).performClick();
        assertFalse(activity.playing);
        assertEquals(activity.waveform.millisecsToPixels(1500), activity.endMarkerPos);
        // play again plays the selection from its start
        activity.findViewById(R.id.play).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(activity.playing);
        assertEquals(500, activity.mediaPlayer.getCurrentPosition());
        // A third click stops playback before the markers are edited.
        activity.findViewById(R.id.play).performClick();

        // Typing 0.5 seconds into the start field moves the start marker to that pixel, and the
        // waveform's start value follows it.
        type(activity.startText, "0.5");
        assertEquals(activity.waveform.secondsToPixels(0.5), activity.startMarkerPos);
        assertEquals(activity.startMarkerPos, activity.waveform.getStart());

        View root = activity.waveform.getRootView();
        // After zooming out to level 1 the start marker is recomputed and still sits at 0.5 s in
        // the new scale; zooming back in returns the activity's own zoom level to 0.
        root.findViewWithTag("zoom_out").performClick();
        assertEquals(1, activity.waveform.getZoomLevel());
        assertEquals(activity.waveform.secondsToPixels(0.5), activity.startMarkerPos);
        root.findViewWithTag("zoom_in").performClick();
        assertEquals(0, activity.zoomLevel);
    }

    @Test
    public void savesSelectionAndSetsRingtone() throws Exception {
        RingdroidEditActivity activity = open(downloadWav());
        // Selecting 1 s to 2 s and saving under the name "cut" writes cut.wav in the rings
        // directory. The wait ends once the latest dialog has a list view, the choice dialog
        // confirmed below.
        type(activity.startText, "1");
        type(activity.endText, "2");
        activity.findViewById(R.id.save).performClick();
        AlertDialog saveDialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) saveDialog.findViewById(R.id.filename)).setText("cut");
        click(saveDialog);
        TestServer.await(() -> ShadowAlertDialog.getLatestAlertDialog().getListView() != null, 5000);

        File saved = new File(StorageManager.getInstance().getRingsDir(), "cut.wav");
        // The progress listener returns true, so reading the segment runs to the end.
        SoundFile segment = SoundFile.create(saved.getPath(), fraction -> true);
        assertEquals(8, segment.getNumFrames()); // 1 s of 8 kHz in frames of 1024 samples
        assertEquals(8000, segment.getSampleRate());

        // Confirming the choice dialog sets the saved file as the ringtone; its row is 1, the
        // first row this test inserts into the provider.
        click(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(Uri.parse("content://media/external/audio/media/1"),
                RingtoneManager.getActualDefaultRingtoneUri(activity, RingtoneManager.TYPE_RINGTONE));
        saved.delete();
    }

    /** MPEG-1 Layer III frames, 128 kbit/s, 44.1 kHz, stereo, no CRC, each with its global_gain. */
    private static byte[] mp3(int frames) {
        // Each frame takes 417 bytes, the unpadded length at 128 kbit/s and 44.1 kHz; only the
        // three header bytes and the gain bits are set, and the rest stays zero.
        byte[] data = new byte[frames * 417];
        for (int i = 0; i < frames; i++) {
            int at = i * 417;
            data[at] = (byte) 0xFF;
            data[at + 1] = (byte) 0xFB;
            data[at + 2] = (byte) 0x90;
            // global_gain takes bits 41..48 of the side information after the 4-byte header
            data[at + 9] = (byte) ((100 + i) >> 1);
            data[at + 10] = (byte) ((100 + i) << 7);
        }
        return data;
    }

    @Test
    public void mp3OpensAndChoicesSetEachType() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "tone.mp3");
        // 800 frames of 1152 samples each at 44.1 kHz.
        Files.write(file.toPath(), mp3(800)); // 20.9 s
        RingdroidEditActivity activity = open(file);
        assertEquals(800, activity.soundFile.getNumFrames());
        assertEquals(44100, activity.soundFile.getSampleRate());
        // Frame 39 was written with gain 100 + 39, so reading back 139 shows the split gain bits
        // are parsed.
        assertEquals(139, activity.soundFile.getFrameGains()[39]);
        // zoomed out until the first 15 s fit the screen; the markers show where they begin and end
        assertEquals(2, activity.waveform.getZoomLevel());
        assertEquals(activity.waveform.secondsToPixels(15), activity.endMarkerPos);
        // 100 ms of idling lets the posted layout of the markers run before their positions are
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(0, activity.startMarker.getLeft());
        assertEquals(activity.endMarkerPos, activity.endMarker.getRight());
        assertTrue(activity.endMarker.getRight() <= activity.waveform.getWidth());

        // Each pass selects choice i and then confirms with the positive button, so the listener
        // applies choices 1, 2 and 3 in turn to the same file.
        RingdroidEditActivity.ChoiceProvider choice = new RingdroidEditActivity.ChoiceProvider();
        RingtoneChoiceListener listener = new RingtoneChoiceListener(activity, file.getPath(), choice, activity);
        for (int i = 1; i <= 3; i++) {
            choice.onClick(null, i);
            listener.onClick(null, AlertDialog.BUTTON_POSITIVE);
        }
        Cursor row = activity.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[]{"is_ringtone", "is_notification", "is_alarm", "is_music"}, null, null, null);
        assertTrue(row.moveToFirst());
        // getString returns null for the unset ringtone flag, which the concatenation prints as
        // "null"; the other three flags read 1.
        assertEquals("null 1 1 1", row.getString(0) + " " + row.getString(1) + " " + row.getString(2) + " " + row.getString(3));
        Uri uri = Uri.parse("content://media/external/audio/media/1");
        assertEquals(uri, RingtoneManager.getActualDefaultRingtoneUri(activity, RingtoneManager.TYPE_NOTIFICATION));
        assertEquals(uri, RingtoneManager.getActualDefaultRingtoneUri(activity, RingtoneManager.TYPE_ALARM));
    }

    @Test
    public void cancelledLoadClosesEditor() throws Exception {
        File wav = downloadWav();
        RingdroidEditActivity activity;
        // the loader posts to the main queue before it asks whether to go on: holding the queue's
        // lock keeps it there until the cancel has landed
        synchronized (Looper.getMainLooper().getQueue()) {
            activity = start(wav);
            activity.progressDialog.cancel();
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The activity finishes without the waveform ever receiving frames, so its width stays 0.
        TestServer.await(activity::isFinishing, 5000);
        assertEquals(0, activity.waveform.maxPos());
    }

    @Test
    public void unsupportedFileShowsError() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "notes.txt");
        Files.write(file.toPath(), "not audio".getBytes());
        RingdroidEditActivity activity = start(file);
        // The wait ends once a dialog other than the progress dialog is the latest one, here the
        // extension error; confirming it closes the activity.
        TestServer.await(() -> ShadowAlertDialog.getLatestAlertDialog() != activity.progressDialog, 5000);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.bad_extension_error), shadowOf(dialog).getMessage().toString());
        click(dialog);
        assertTrue(activity.isFinishing());
    }
}
