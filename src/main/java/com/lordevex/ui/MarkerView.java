package com.lordevex.ui;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * Start or end marker over the waveform. It takes focus; focus, drags and the left and right keys
 * go to the editor through its MarkerListener, and a touch ends in a click.
 */
public class MarkerView extends ImageView {

    public interface MarkerListener {
        void selectMarker(MarkerView marker);

        void markerTouchStart(MarkerView marker, float x);

        void markerTouchMove(MarkerView marker, float x);

        /**
         * Moves the marker by pixels (negative to the left).
         */
        void markerMove(MarkerView marker, int pixels);
    }

    private MarkerListener listener;
    private int velocity;

    public MarkerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFocusable(true);
    }

    public void setListener(MarkerListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                requestFocus();
                listener.markerTouchStart(this, event.getRawX());
                break;
            case MotionEvent.ACTION_MOVE:
                listener.markerTouchMove(this, event.getRawX());
                break;
            case MotionEvent.ACTION_UP:
                performClick();
                break;
        }
        return true;
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        if (gainFocus && listener != null) {
            listener.selectMarker(this);
        }
    }

    /**
     * Held keys move the marker faster.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
            velocity++;
            int pixels = (int) Math.sqrt(1 + velocity / 2);
            listener.markerMove(this, keyCode == KeyEvent.KEYCODE_DPAD_LEFT ? -pixels : pixels);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        velocity = 0;
        return super.onKeyUp(keyCode, event);
    }
}
