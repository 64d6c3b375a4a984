package com.lordevex.activity;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.lordevex.ui.VideoEnabledWebView;

/**
 * Chrome client for the video page that ignores page-load progress.
 */
class FullscreenChromeClient extends com.lordevex.ui.VideoEnabledChromeClient {

	FullscreenChromeClient(MyVideoActivity activity, View activityNonVideoView,
			ViewGroup activityVideoView, View loadingView, VideoEnabledWebView webView) {
		super(activityNonVideoView, activityVideoView,
				loadingView, webView);
		this.activity = activity;
	}

	/**
	 * The empty body does not call super, so progress changes have no effect here.
	 */
	@Override
	public void onProgressChanged(WebView view, int newProgress)
	{

	}

	final MyVideoActivity activity;
}
