package com.lordevex.ui.shapeimageview;

import android.content.Context;
import android.util.AttributeSet;

import com.lordevex.ui.XCRoundRectImageView;

/**
 * The ad icon: an image view with rounded corners.
 */
public class RoundedImageView extends XCRoundRectImageView {

    public RoundedImageView(Context context) {
        super(context);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
