/*
 * Switches the video activity's window into and out of fullscreen when the chrome client reports a
 * toggle. Entering sets the fullscreen and keep-screen-on window flags and, from Ice Cream
 * Sandwich on, puts the system bars in low-profile mode. Leaving clears the same two flags and
 * makes the system UI visible again.
 */
package com.lordevex.activity;

class FullscreenToggleListener
    implements com.lordevex.ui.VideoEnabledChromeClient.FullscreenListener
{

    FullscreenToggleListener(MyVideoActivity activity)
    {
    	this.activity = activity;
    }

    public void onFullscreenToggled(boolean isFullscreen)
    {
        if(isFullscreen)
        {
            android.view.WindowManager.LayoutParams attrs = activity.getWindow().getAttributes();
            attrs.flags |= android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN;
            attrs.flags |= android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
            // The changed flags take effect only when the attributes are passed back through
            // setAttributes.
            activity.getWindow().setAttributes(attrs);
            // The low-profile flag needs API 14, so older devices get only the window flags.
            if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH)
                activity.getWindow().getDecorView().setSystemUiVisibility(android.view.View.SYSTEM_UI_FLAG_LOW_PROFILE);
        } else
        {
            android.view.WindowManager.LayoutParams attrs = activity.getWindow().getAttributes();
            // Exactly the bits set above are cleared. Example: 1152 becomes 128, then 0.
            attrs.flags &= ~android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN;
            attrs.flags &= ~android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
            activity.getWindow().setAttributes(attrs);
            if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH)
                activity.getWindow().getDecorView().setSystemUiVisibility(android.view.View.SYSTEM_UI_FLAG_VISIBLE);
        }
    }

    final MyVideoActivity activity;
}
