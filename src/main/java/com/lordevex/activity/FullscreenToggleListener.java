package com.lordevex.activity;

class FullscreenToggleListener
    implements com.lordevex.ui.VideoEnabledChromeClient.FullscreenListener
{

    FullscreenToggleListener(MyVideoActivity activity)
    {
    	this.activity = activity;
    }

    /**
     * Toggles window flags and system UI visibility together, so leaving full screen undoes
     * entering it.
     */
    public void onFullscreenToggled(boolean isFullscreen)
    {
        if(isFullscreen)
        {
            android.view.WindowManager.LayoutParams attrs = activity.getWindow().getAttributes();
            // Sets bits 1024 and 128 in the window flags.
            attrs.flags |= 1024;
            attrs.flags |= 128;
            activity.getWindow().setAttributes(attrs);
            // System UI visibility is changed only on SDK 14 and above. Older devices get the flag
            // change alone.
            if(android.os.Build.VERSION.SDK_INT >= 14)
                activity.getWindow().getDecorView().setSystemUiVisibility(1);
        } else
        {
            android.view.WindowManager.LayoutParams attrs = activity.getWindow().getAttributes();
            // -1025 is ~1024 and -129 is ~128, so exactly the bits set above are cleared. Example:
            // 1152 becomes 128, then 0.
            attrs.flags &= -1025;
            attrs.flags &= -129;
            activity.getWindow().setAttributes(attrs);
            if(android.os.Build.VERSION.SDK_INT >= 14)
                activity.getWindow().getDecorView().setSystemUiVisibility(0);
        }
    }

    final MyVideoActivity activity;
}
