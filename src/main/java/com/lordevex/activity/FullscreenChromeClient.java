package com.lordevex.activity;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.lordevex.ui.VideoEnabledWebView;

/**
 * Chrome client for the video page; page-load progress goes to VideoProgressChromeClient.
 */
class FullscreenChromeClient extends com.lordevex.ui.VideoEnabledChromeClient {

	FullscreenChromeClient(MyVideoActivity activity, View activityNonVideoView,
			ViewGroup activityVideoView, View loadingView, VideoEnabledWebView webView) {
		super(activityNonVideoView, activityVideoView,
				loadingView, webView);
		this.activity = activity;
	}

	/**
	 * Hands progress to VideoProgressChromeClient, which hides the loading bar at 80 percent.
	 */
	@Override
	public void onProgressChanged(WebView view, int newProgress)
	{
		new VideoProgressChromeClient(activity).onProgressChanged(view, newProgress);
	}

	final MyVideoActivity activity;
}
