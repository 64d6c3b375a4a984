/*
 * Opens the file from the intent path and loads it on two threads at once, PlayerLoadThread for
 * mediaPlayer and SoundFileLoadThread for soundFile, behind a cancellable progress dialog. Once
 * loading ends, onLoadComplete gives the data to the waveform and resets the selection.
 * startMarkerPos, endMarkerPos, offset and offsetGoal are pixels at the current zoom, and the
 * waveform converts them to milliseconds, seconds or frames. updateDisplay is where markers are
 * clamped, playback is followed and state is pushed to the waveform. play, stopPlayback and
 * updateDisplay are synchronized on the activity, since touch callbacks, handler runnables and the
 * completion listener all reach them. Saving passes a frame range to SaveSoundFileThread.
 */
package com.lordevex.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lordevex.R;
import com.lordevex.audio.SoundFile;
import com.lordevex.manager.StorageManager;
import com.lordevex.settings.PreferenceHelper;
import com.lordevex.ui.MarkerView;
import com.lordevex.ui.WaveformView;
import com.lordevex.util.RingtoneUtil;

import java.io.File;
import java.util.Locale;

/**
 * Crops the WAV or MP3 file given as the intent's data: waveform with start and end markers,
 * playback of the selection, then saving it under a name and setting it as ringtone, notification,
 * alarm or music. Marker and waveform positions are in pixels of the current zoom level.
 */
public class RingdroidEditActivity extends Activity implements MarkerView.MarkerListener,
        WaveformView.WaveformListener, View.OnClickListener, DialogInterface.OnClickListener {

    /**
     * Remembers the item picked in the choice dialog.
     */
    static class ChoiceProvider implements DialogInterface.OnClickListener {
        /**
         * Starts at 0, the item setSingleChoiceItems checks at first, so OK without a tap means
         * the first choice, ringtone.
         */
        int choice;

        @Override
        public void onClick(DialogInterface dialog, int which) {
            choice = which;
        }

        int getChoice() {
            return choice;
        }
    }

    boolean playing;
    MediaPlayer mediaPlayer;
    /**
     * The played range in milliseconds.
     */
    int playStartMsec;
    /**
     * The played range ends at this millisecond; playback stops once the position reaches it.
     */
    int playEndMsec;
    /**
     * Added to the player's position to give the time in the file; play sets it to 0, and seekTo
     * subtracts it again.
     */
    int playbackOffset;
    MarkerView startMarker;
    MarkerView endMarker;
    /**
     * Start marker position in waveform pixels, clamped by updateMarkers to 0..maxPos.
     */
    int startMarkerPos;
    /**
     * End marker position in waveform pixels, clamped to startMarkerPos..maxPos.
     */
    int endMarkerPos;
    int lastStartPos;
    int lastEndPos;
    /**
     * Cleared when a marker scrolls fully off screen, so it is shown again once it comes back.
     */
    boolean startMarkerVisible;
    boolean endMarkerVisible;
    /**
     * Copied from the waveform after zooming, so a rebuilt waveform can be set back to it.
     */
    int zoomLevel;
    /**
     * The waveform pixel at the left edge of the view; a position p is drawn at screen x = p -
     * offset.
     */
    int offset;
    /**
     * The offset the display moves to.
     */
    int offsetGoal;
    WaveformView waveform;
    /**
     * Set to this before loadGui runs, because loadGui hands it to the waveform.
     */
    WaveformView.WaveformListener waveformListener;
    TextView startText;
    TextView endText;
    Handler handler;
    Runnable updateMarkerTextRunnable;
    ProgressDialog progressDialog;
    int progress;
    long lastUpdateTime;
    /**
     * True while loading runs; onDestroy sets it to false.
     */
    boolean keepGoing;
    SoundFile soundFile;
    File file;
    PreferenceHelper preferenceHelper;
    private TextView info;
    private ImageButton playButton;
    private EditText nameText;
    private float touchStart;
    private int touchStartPos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The intent must carry data, and only its path is used, so it has to name a file on disk.
        file = new File(getIntent().getData().getPath());
        handler = new ProgressHandler(this);
        updateMarkerTextRunnable = new UpdateMarkerTextRunnable(this);
        waveformListener = this;
        loadGui();
        // The first marker-text update runs 100 ms after the views exist.
        handler.postDelayed(updateMarkerTextRunnable, 100);

        lastUpdateTime = System.currentTimeMillis();
        keepGoing = true;
        progressDialog = newProgressDialog(R.string.progress_dialog_loading);
        progressDialog.setOnCancelListener(new ProgressCancelListener(this));
        progressDialog.show();
        // Both loads start only after the dialog is showing, and they run in parallel.
        new PlayerLoadThread(this).start();
        new SoundFileLoadThread(this, new ProgressUpdateListener(this)).start();
    }

    private void loadGui() {
        setContentView(R.layout.editor);
        waveform = findViewById(R.id.waveform);
        waveform.setListener(waveformListener);
        // soundFile is null on the first call. After a configuration change it is set, so the new
        // waveform gets the data and the zoom level back.
        if (soundFile != null) {
            waveform.setSoundFile(soundFile);
            waveform.setZoomLevel(zoomLevel);
        }
        startMarker = findViewById(R.id.startmarker);
        startMarker.setListener(this);
        startMarker.setOnClickListener(new StartMarkerClickListener(this));
        endMarker = findViewById(R.id.endmarker);
        endMarker.setListener(this);
        // Freshly inflated markers are visible, so the flags start true.
        startMarkerVisible = true;
        endMarkerVisible = true;
        MarkerTextWatcher textWatcher = new MarkerTextWatcher(this);
        startText = findViewById(R.id.starttext);
        startText.addTextChangedListener(textWatcher);
        endText = findViewById(R.id.endtext);
        endText.addTextChangedListener(textWatcher);
        info = findViewById(R.id.info);
        playButton = findViewById(R.id.play);
        playButton.setOnClickListener(new PlayClickListener(this));
        findViewById(R.id.rew).setOnClickListener(new RewindClickListener(this));
        findViewById(R.id.ffwd).setOnClickListener(new ForwardClickListener(this));
        findViewById(R.id.mark_start).setOnClickListener(new SetStartClickListener(this));
        findViewById(R.id.mark_end).setOnClickListener(new SetEndClickListener(this));
        findViewById(R.id.save).setOnClickListener(this);
        View root = waveform.getRootView();
        root.findViewWithTag("zoom_in").setOnClickListener(this);
        root.findViewWithTag("zoom_out").setOnClickListener(this);
        root.findViewWithTag("select_all").setOnClickListener(new SelectAllClickListener(this));
        root.findViewWithTag("reset").setOnClickListener(new ResetSelectionClickListener(this));
        updateButtons();
    }

    private ProgressDialog newProgressDialog(int title) {
        ProgressDialog dialog = new ProgressDialog(this);
        dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        dialog.setTitle(title);
        return dialog;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The fields keep their values and only the views are rebuilt; the saved zoom is applied
        // again half a second later through ZoomRunnable.
        loadGui();
        handler.postDelayed(new ZoomRunnable(this, zoomLevel), 500);
    }

    @Override
    protected void onDestroy() {
        // Clears keepGoing and removes the pending marker-text update before the player is
        // released.
        keepGoing = false;
        handler.removeCallbacks(updateMarkerTextRunnable);
        // mediaPlayer is still null if its loading never finished.
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        super.onDestroy();
    }

    void onLoadComplete() {
        // Chooses the error: an unreadable file gives read_error, a readable "song" with no dot
        // gives no_extension_error, and a readable "song.ogg" gives bad_extension_error.
        if (soundFile == null) {
            showFinalAlert(!file.canRead() ? R.string.read_error
                    : file.getName().indexOf('.') < 0 ? R.string.no_extension_error : R.string.bad_extension_error);
            return;
        }
        waveform.setSoundFile(soundFile);
        // Locale.US keeps the decimal point, so the line reads like "MP3, 44100 Hz, 12.34"
        // followed by the seconds label.
        info.setText(String.format(Locale.US, "%s, %d Hz, %s %s",
                soundFile.getFileKind() == SoundFile.KIND_MP3 ? "MP3" : "WAV", soundFile.getSampleRate(),
                formatTime(waveform.maxPos()), getString(R.string.time_seconds)));
        // -1 is a value no clamped marker position can take.
        lastStartPos = -1;
        lastEndPos = -1;
        // Calls the reset listener directly to reuse its selection logic; the waveform only serves
        // as the clicked view.
        new ResetSelectionClickListener(this).onClick(waveform);
    }

    void showFinalAlert(int message) {
        new AlertDialog.Builder(this).setTitle(R.string.alert_title_failure).setMessage(message)
                .setPositiveButton(R.string.alert_ok_button, new FinishDialogListener(this))
                .setCancelable(false).show();
    }

    void showProgressText(CharSequence text) {
        // progress is set elsewhere; a null text keeps the previous message.
        progressDialog.setProgress(progress);
        if (text != null) {
            progressDialog.setMessage(text);
        }
    }

    String formatTime(int pixels) {
        // For example, 3.5 seconds becomes "3.50".
        return String.format(Locale.US, "%.2f", waveform.pixelsToSeconds(pixels));
    }

    synchronized void updateDisplay() {
        if (playing) {
            // The time in the file is the player position plus playbackOffset. The view then
            // centers on it: at pixel 800 with a width of 600, the goal is 500 before clamping.
            int now = mediaPlayer.getCurrentPosition() + playbackOffset;
            int pos = waveform.millisecsToPixels(now);
            waveform.setPlayback(pos);
            setOffsetGoal(pos - waveform.getMeasuredWidth() / 2);
            // Reaching playEndMsec stops playback even though the player could go on.
            if (now >= playEndMsec) {
                stopPlayback();
            }
        }
        // The offset jumps straight to the goal, with no step in between.
        offset = offsetGoal;
        updateMarkers();
        waveform.setParameters(startMarkerPos, endMarkerPos, offset);
    }

    /**
     * Keeps the markers inside the waveform, the end not before the start, and places them: the
     * start marker's left edge at the start, the end marker's right edge at the end.
     */
    void updateMarkers() {
        // For example, with maxPos 1000, a start of -20 becomes 0 and an end of 1200 becomes 1000;
        // a start of 500 with an end of 300 moves the end to 500.
        startMarkerPos = Math.max(0, Math.min(startMarkerPos, waveform.maxPos()));
        endMarkerPos = Math.max(startMarkerPos, Math.min(endMarkerPos, waveform.maxPos()));
        int startX = startMarkerPos - offset;
        // The marker stays shown while any part of it is on screen. Otherwise it is made
        // transparent and parked at x 0, and ShowStartMarkerRunnable is posted once it comes back.
        if (startX + startMarker.getWidth() >= 0) {
            if (!startMarkerVisible) {
                handler.post(new ShowStartMarkerRunnable(this));
            }
        } else {
            startMarkerVisible = false;
            startMarker.setAlpha(0);
            startX = 0;
        }
        // Puts the marker's right edge at endMarkerPos. For example, pos 700, offset 200 and width
        // 40 give x 460.
        int endX = endMarkerPos - offset - endMarker.getWidth();
        // The test reduces to endMarkerPos >= offset, that is, the end lies at or right of the
        // left edge.
        if (endX + endMarker.getWidth() >= 0) {
            if (!endMarkerVisible) {
                handler.post(new ShowEndMarkerRunnable(this));
            }
        } else {
            endMarkerVisible = false;
            endMarker.setAlpha(0);
            endX = 0;
        }
        place(startMarker, startX, 0);
        // The end marker sits at the bottom of the waveform, the start marker at the top.
        place(endMarker, endX, waveform.getMeasuredHeight() - endMarker.getHeight());
    }

    private void place(View marker, int x, int y) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Negative right and bottom margins the size of the marker keep it from being squeezed
        // when it nears the layout's right or bottom edge.
        params.setMargins(x, y, -marker.getWidth(), -marker.getHeight());
        marker.setLayoutParams(params);
    }

    private void setOffsetGoal(int goal) {
        // Clamps the goal to 0..maxPos - width/2. With maxPos 2000 and width 600 the highest
        // offset is 1700; when maxPos is under half the width, the result is 0.
        offsetGoal = Math.max(0, Math.min(goal, waveform.maxPos() - waveform.getMeasuredWidth() / 2));
    }

    synchronized void play() {
        // The play button toggles, so a second press stops.
        if (playing) {
            stopPlayback();
            return;
        }
        // Does nothing until PlayerLoadThread has set the player.
        if (mediaPlayer == null) {
            return;
        }
        playStartMsec = waveform.pixelsToMillisecs(startMarkerPos);
        playEndMsec = waveform.pixelsToMillisecs(endMarkerPos);
        playbackOffset = 0;
        // The completion listener is set again on every start.
        mediaPlayer.setOnCompletionListener(new PlaybackCompletionListener(this));
        playing = true;
        mediaPlayer.seekTo(playStartMsec);
        mediaPlayer.start();
        // posted, so that it reads the position once the seek is handled: before, the position may
        // still be the old one, past the end
        handler.post(new UpdateDisplayRunnable(this));
        updateButtons();
    }

    synchronized void stopPlayback() {
        // Pauses instead of stopping, so the player stays prepared for the next seekTo and start.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
        waveform.setPlayback(-1);
        playing = false;
        updateButtons();
    }

    /**
     * While playing, moves playback to pos when it lies in the played range, else stops.
     */
    void seekTo(int pos) {
        if (playing) {
            int msecs = waveform.pixelsToMillisecs(pos);
            // The range is half-open: the end millisecond itself stops playback. Subtracting
            // playbackOffset undoes what updateDisplay adds.
            if (msecs >= playStartMsec && msecs < playEndMsec) {
                mediaPlayer.seekTo(msecs - playbackOffset);
            } else {
                stopPlayback();
            }
        }
    }

    private void updateButtons() {
        playButton.setImageResource(playing ? R.drawable.play_pause : R.drawable.play_play);
    }

    /**
     * Brings the marker into view.
     */
    @Override
    public void selectMarker(MarkerView marker) {
        // Centers the chosen marker; the display moves 100 ms later through UpdateDisplayRunnable.
        setOffsetGoal((marker == startMarker ? startMarkerPos : endMarkerPos) - waveform.getMeasuredWidth() / 2);
        handler.postDelayed(new UpdateDisplayRunnable(this), 100);
    }

    @Override
    public void markerTouchStart(MarkerView marker, float x) {
        touchStart = x;
        // The drag moves the marker relative to this start. With a start of 300, a touch at x 50
        // and the finger now at 80, the marker goes to 330.
        touchStartPos = marker == startMarker ? startMarkerPos : endMarkerPos;
    }

    @Override
    public void markerTouchMove(MarkerView marker, float x) {
        moveMarker(marker, touchStartPos + (int) (x - touchStart));
    }

    @Override
    public void markerMove(MarkerView marker, int pixels) {
        // Moves the marker by a relative step from its current position.
        moveMarker(marker, (marker == startMarker ? startMarkerPos : endMarkerPos) + pixels);
    }

    private void moveMarker(MarkerView marker, int pos) {
        if (marker == startMarker) {
            startMarkerPos = pos;
        } else {
            endMarkerPos = pos;
        }
        // updateDisplay clamps the new position and redraws.
        updateDisplay();
    }

    @Override
    public void waveformTouchStart(float x) {
        touchStart = x;
        // A drag moves the offset opposite to the finger. For example, a touch at x 100 on offset
        // 400 with the finger now at 160 gives a goal of 340.
        touchStartPos = offset;
    }

    @Override
    public void waveformTouchMove(float x) {
        setOffsetGoal(touchStartPos + (int) (touchStart - x));
        updateDisplay();
    }

    /**
     * A tap without a drag moves playback there.
     */
    @Override
    public void waveformTouchEnd() {
        // An unchanged offset means no drag; the touch x plus the offset is the tapped waveform
        // pixel.
        if (offset == touchStartPos) {
            seekTo((int) touchStart + offset);
        }
    }

    @Override
    public void waveformDraw() {
        // While playing, each draw recomputes the display from the player position.
        if (playing) {
            updateDisplay();
        }
    }

    /**
     * The zoom buttons, and the save button that asks for the name.
     */
    @Override
    public void onClick(View view) {
        // Save is handled below. Only the two views tagged zoom_in and zoom_out also use this
        // listener, so any other tag means zoom out.
        if (view.getId() != R.id.save) {
            if ("zoom_in".equals(view.getTag())) {
                waveform.zoomIn();
            } else {
                waveform.zoomOut();
            }
            // The pixel scale changed, so the markers, zoom and offset are read back from the
            // waveform, and the goal is set equal to the offset so the view does not jump.
            startMarkerPos = waveform.getStart();
            endMarkerPos = waveform.getEnd();
            zoomLevel = waveform.getZoomLevel();
            offset = waveform.getOffset();
            offsetGoal = offset;
            updateDisplay();
            return;
        }
        View content = getLayoutInflater().inflate(R.layout.file_save, null);
        nameText = content.findViewById(R.id.filename);
        String name = file.getName();
        // Strips the last extension: "song.mp3" gives "song", "a.b.mp3" gives "a.b", and ".hidden"
        // stays whole because its dot is at index 0.
        nameText.setText(name.indexOf('.') > 0 ? name.substring(0, name.lastIndexOf('.')) : name);
        new AlertDialog.Builder(this).setTitle(R.string.file_save_title).setView(content)
                .setPositiveButton(R.string.file_save_button_save, this)
                .setNegativeButton(R.string.file_save_button_cancel, null).show();
    }

    /**
     * Saves the selection under the name entered, in the rings folder.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        String title = nameText.getText().toString();
        String extension = soundFile.getFileKind() == SoundFile.KIND_MP3 ? ".mp3" : ".wav";
        File dir = StorageManager.getInstance().getRingsDir();
        File outFile = new File(dir, title + extension);
        // Takes the first free name: if "song.mp3" exists, it tries "song-1.mp3", then
        // "song-2.mp3", and so on.
        for (int i = 1; outFile.exists(); i++) {
            outFile = new File(dir, title + "-" + i + extension);
        }
        progressDialog = newProgressDialog(R.string.progress_dialog_saving);
        // Saving cannot be cancelled from the dialog.
        progressDialog.setCancelable(false);
        progressDialog.show();
        // The pixel markers are turned into frame numbers for the writer thread.
        new SaveSoundFileThread(this, outFile.getAbsolutePath(), frameAt(startMarkerPos), frameAt(endMarkerPos),
                title, soundFile.getFileKind()).start();
    }

    private int frameAt(int pos) {
        // Seconds times the sample rate over the samples per frame, rounded to nearest. For
        // example, 2.0 s at 44100 Hz with 1152 samples per frame is 76.5625, plus 0.5 gives 77.
        return (int) (waveform.pixelsToSeconds(pos) * soundFile.getSampleRate() / soundFile.getSamplesPerFrame() + 0.5);
    }

    /**
     * Asks what the saved file becomes.
     */
    void showChoiceDialog(String path) {
        ChoiceProvider choiceProvider = new ChoiceProvider();
        CharSequence[] choices = {getString(R.string.type_ringtone), getString(R.string.type_notification),
                getString(R.string.type_alarm), getString(R.string.type_music)};
        // The OK listener gets the path, the provider holding the picked index and this activity.
        new AlertDialog.Builder(this).setTitle(R.string.what_to_do_with_ringtone)
                .setSingleChoiceItems(choices, 0, choiceProvider)
                .setPositiveButton(android.R.string.ok, new RingtoneChoiceListener(this, path, choiceProvider, this))
                .setNegativeButton(android.R.string.cancel, null).show();
    }

    void saveAsMusic(String path) {
        // The duration in milliseconds comes from the pixel width of the selection.
        RingtoneUtil.insertAsMusic(this, path, waveform.pixelsToMillisecs(endMarkerPos - startMarkerPos));
        Toast.makeText(this, R.string.save_success_message, Toast.LENGTH_SHORT).show();
    }
}
