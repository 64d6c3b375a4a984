package com.lordevex.activity;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Switches the loading bar's visibility at 80 percent progress instead of waiting for 100.
 */
class VideoProgressChromeClient
    extends WebChromeClient
{

    VideoProgressChromeClient(MyVideoActivity activity)
    {
    	this.activity = activity;
    }

    public void onProgressChanged(WebView view, int progress)
    {
        // Below 80 the bar is VISIBLE. At 80 or more it is GONE and the indeterminate
        // indicator is turned off.
        if(progress < 80)
            activity.loadingBar.setVisibility(View.VISIBLE);
        else
        {
            activity.loadingBar.setVisibility(View.GONE);
            activity.setProgressBarIndeterminateVisibility(false);
        }
    }

    final MyVideoActivity activity;
}
