package com.lordevex.ui;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The on/off switch of the settings menu (the platform's Switch).
 */
public class Switch extends android.widget.Switch {

    public Switch(Context context) {
        super(context);
    }

    public Switch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
