/*
 * Renders a SoundFile's per-frame gains as a waveform and converts between screen pixels and time.
 * setSoundFile scales the gains into heights from 0.1 to 1, builds one height array per zoom level
 * and picks the starting level. Every conversion depends on the current zoomLevel. Selection start
 * and end, offset and playback are pixel indexes into the current level's array, and zoom rescales
 * them together. onDraw paints the visible slice from offset, then calls waveformDraw, and touch x
 * coordinates go straight to the listener.
 */
package com.lordevex.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.lordevex.audio.SoundFile;

/**
 * Draws the frame gains of a SoundFile at one of five zoom levels (2, 1, 1/2, 1/4 and 1/8 pixels
 * per frame) with the selection, and reports touches to its listener.
 */
public class WaveformView extends View {

    public interface WaveformListener {
        void waveformTouchStart(float x);

        void waveformTouchMove(float x);

        void waveformTouchEnd();

        void waveformDraw();
    }

    /**
     * Level k draws 2 / 2^k pixels per frame.
     */
    private static final int ZOOM_LEVELS = 5;

    private final Paint selectedPaint = new Paint();
    private final Paint unselectedPaint = new Paint();
    private final Paint playbackPaint = new Paint();
    private SoundFile soundFile;
    /**
     * Index 0 has twice as many entries as frames, index 1 has one per frame, and each later index
     * has half as many as the one before.
     */
    private double[][] heightsByZoomLevel;
    private int zoomLevel;
    private int offset;
    private int selectionStart;
    private int selectionEnd;
    /**
     * -1 means no marker, since onDraw only visits non-negative positions.
     */
    private int playbackPos = -1;
    private WaveformListener listener;

    public WaveformView(Context context, AttributeSet attrs) {
        super(context, attrs);
        selectedPaint.setColor(0xff3080e0);
        unselectedPaint.setColor(0xff909090);
        playbackPaint.setColor(0xffe03030);
    }

    public void setListener(WaveformListener listener) {
        this.listener = listener;
    }

    public void setSoundFile(SoundFile soundFile) {
        this.soundFile = soundFile;
        int[] gains = soundFile.getFrameGains();
        int numFrames = gains.length;
        double min = Integer.MAX_VALUE;
        double max = 0;
        for (int gain : gains) {
            min = Math.min(min, gain);
            max = Math.max(max, gain);
        }
        double[] heights = new double[numFrames];
        for (int i = 0; i < numFrames; i++) {
            // The loudest frame maps to 1.0 and the quietest to 0.1; for example, min 10, max 110
            // and gain 60 give 0.1 + 0.9 × 0.5 = 0.55. When all gains are equal, every height is
            // 1.
            heights[i] = max > min ? 0.1 + 0.9 * (gains[i] - min) / (max - min) : 1;
        }
        heightsByZoomLevel = new double[ZOOM_LEVELS][];
        // level 0 doubles the frames with interpolated values, level 1 has one pixel per frame,
        // each further level halves the one before
        heightsByZoomLevel[0] = new double[numFrames * 2];
        for (int i = 0; i < numFrames; i++) {
            heightsByZoomLevel[0][2 * i] = heights[i];
            // The last frame has no neighbour, so its in-between entry repeats it.
            heightsByZoomLevel[0][2 * i + 1] = i + 1 < numFrames ? (heights[i] + heights[i + 1]) / 2 : heights[i];
        }
        heightsByZoomLevel[1] = heights;
        for (int level = 2; level < ZOOM_LEVELS; level++) {
            double[] larger = heightsByZoomLevel[level - 1];
            // Integer halving drops an odd trailing entry; for example, 5 frames give levels of
            // 10, 5, 2, 1 and 0 entries.
            heightsByZoomLevel[level] = new double[larger.length / 2];
            for (int i = 0; i < larger.length / 2; i++) {
                heightsByZoomLevel[level][i] = (larger[2 * i] + larger[2 * i + 1]) / 2;
            }
        }
        // the most detailed level at which the opening selection fits the screen's width
        zoomLevel = 0;
        // soundFile and heightsByZoomLevel must already be set, because openingSelectionEnd reads
        // both. Example: at 400 px/s on level 0, 15 s spans 6000, 3000, 1500, then 750 px, so a
        // 1080 px screen ends at level 3.
        while (zoomLevel < ZOOM_LEVELS - 1 && openingSelectionEnd() > getResources().getDisplayMetrics().widthPixels) {
            zoomLevel++;
        }
    }

    /**
     * Width of the whole waveform at this zoom level, 0 before a file is set.
     */
    public int maxPos() {
        // The pixel length of the current level's array.
        return soundFile == null ? 0 : heightsByZoomLevel[zoomLevel].length;
    }

    private double pixelsPerSecond() {
        // Example: 8000 Hz with 400-sample frames gives 8000 × 2 / 400 = 40 px/s at level 0 and 10
        // px/s at level 2.
        return soundFile.getSampleRate() * 2.0 / soundFile.getSamplesPerFrame() / (1 << zoomLevel);
    }

    public int secondsToPixels(double seconds) {
        // Rounds half up for non-negative times.
        return (int) (seconds * pixelsPerSecond() + 0.5);
    }

    public int millisecsToPixels(int msecs) {
        return secondsToPixels(msecs / 1000.0);
    }

    public double pixelsToSeconds(int pixels) {
        return pixels / pixelsPerSecond();
    }

    public int pixelsToMillisecs(int pixels) {
        // Example: 25 px at 10 px/s is 2.5 s, or 2500 ms.
        return (int) (pixelsToSeconds(pixels) * 1000 + 0.5);
    }

    public int getZoomLevel() {
        return zoomLevel;
    }

    public void setZoomLevel(int level) {
        // Moves one level at a time so each step rescales the positions; a target outside 0 to 4
        // stops at the nearest end.
        while (zoomLevel > level && zoomLevel > 0) {
            zoomIn();
        }
        while (zoomLevel < level && zoomLevel < ZOOM_LEVELS - 1) {
            zoomOut();
        }
    }

    public void zoomIn() {
        if (zoomLevel > 0) {
            zoom(-1, 2);
        }
    }

    public void zoomOut() {
        if (zoomLevel < ZOOM_LEVELS - 1) {
            zoom(1, 0.5);
        }
    }

    /**
     * Keeps the selection on the same frames and the centre of the view on the same time.
     */
    private void zoom(int step, double factor) {
        zoomLevel += step;
        // Truncation can move a position after zooming out and back in; for example, 7 becomes 3,
        // then 6.
        selectionStart = (int) (selectionStart * factor);
        selectionEnd = (int) (selectionEnd * factor);
        int half = getMeasuredWidth() / 2;
        // Example: width 1000 and offset 200, zooming in: (200 + 500) × 2 − 500 = 900. The clamp
        // keeps the offset at 0 or above.
        offset = Math.max(0, (int) ((offset + half) * factor) - half);
        invalidate();
    }

    public void selectAll() {
        // Covers the whole current level, scrolled to the start.
        setParameters(0, maxPos(), 0);
    }

    /**
     * The first 15 seconds, from the start of the file.
     */
    public void resetSelection() {
        setParameters(0, openingSelectionEnd(), 0);
    }

    /**
     * End of the opening selection: 15 seconds, or the whole file when it is shorter.
     */
    private int openingSelectionEnd() {
        return Math.min(secondsToPixels(15), maxPos());
    }

    public void setParameters(int start, int end, int offset) {
        selectionStart = start;
        selectionEnd = end;
        this.offset = offset;
        invalidate();
    }

    public void setPlayback(int pos) {
        // Does not invalidate, so the marker moves only on the next redraw.
        playbackPos = pos;
    }

    public int getStart() {
        return selectionStart;
    }

    public int getEnd() {
        return selectionEnd;
    }

    public int getOffset() {
        return offset;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (listener != null) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    listener.waveformTouchStart(event.getX());
                    break;
                case MotionEvent.ACTION_MOVE:
                    listener.waveformTouchMove(event.getX());
                    break;
                case MotionEvent.ACTION_UP:
                    listener.waveformTouchEnd();
                    break;
            }
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (soundFile == null) {
            return;
        }
        double[] heights = heightsByZoomLevel[zoomLevel];
        int center = getMeasuredHeight() / 2;
        // Stops at whichever comes first, the view's width or the end of the level's data.
        for (int x = 0; x < getMeasuredWidth() && offset + x < heights.length; x++) {
            int pos = offset + x;
            // Each height is a fraction of half the view minus one pixel, drawn evenly above and
            // below the centre line.
            int height = (int) (heights[pos] * (center - 1));
            // The selection is half-open: start is included and end is not.
            Paint paint = pos >= selectionStart && pos < selectionEnd ? selectedPaint : unselectedPaint;
            canvas.drawLine(x, center - height, x, center + 1 + height, paint);
            if (pos == playbackPos) {
                canvas.drawLine(x, 0, x, getMeasuredHeight(), playbackPaint);
            }
        }
        if (listener != null) {
            // Called on every draw, after the waveform is painted.
            listener.waveformDraw();
        }
    }
}
