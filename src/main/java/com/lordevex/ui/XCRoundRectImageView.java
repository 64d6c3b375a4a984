/*
 * Clips the inherited image drawing to a rectangle with 8dp rounded corners. The path is rebuilt
 * on every draw from the current size, so a resize needs no extra handling.
 */
package com.lordevex.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.synoro.libary.ui.RecyclingImageView;

/**
 * An image view drawn with rounded corners.
 */
public class XCRoundRectImageView extends RecyclingImageView {

    private final Path clip = new Path();
    private final float radius;

    public XCRoundRectImageView(Context context) {
        this(context, null);
    }

    public XCRoundRectImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        radius = 8 * context.getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        clip.reset();
        clip.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), radius, radius, Path.Direction.CW);
        canvas.save();
        // save and restore bracket the clip so it covers only this view's own drawing.
        canvas.clipPath(clip);
        super.onDraw(canvas);
        canvas.restore();
    }
}
