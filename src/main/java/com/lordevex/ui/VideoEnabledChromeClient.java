/*
 * Moves page video into a full-screen container and back. onShowCustomView saves the platform
 * callback, hides the normal content, adds the video view to activityVideoView and notifies the
 * listener. onHideCustomView reverses each step and tells the platform the view is gone. The
 * videoFullscreen flag is shared by these methods: it makes each show end in a single teardown and
 * lets onBackPressed tell whether back should leave full screen.
 */
package com.lordevex.ui;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;

/**
 * Shows the page's video view full screen in activityVideoView (hiding activityNonVideoView) when
 * the page asks for it, and goes back on onHideCustomView or on the back key (onBackPressed).
 */
public class VideoEnabledChromeClient extends WebChromeClient {

    public interface FullscreenListener {
        void onFullscreenToggled(boolean isFullscreen);
    }

    private final View activityNonVideoView;
    private final ViewGroup activityVideoView;
    private final View loadingView;
    private FullscreenListener fullscreenListener;
    private CustomViewCallback videoViewCallback;
    private boolean videoFullscreen;

    public VideoEnabledChromeClient(View activityNonVideoView, ViewGroup activityVideoView,
            View loadingView, VideoEnabledWebView webView) {
        this.activityNonVideoView = activityNonVideoView;
        this.activityVideoView = activityVideoView;
        this.loadingView = loadingView;
    }

    public void setOnToggledFullscreen(FullscreenListener l) {
        fullscreenListener = l;
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        videoViewCallback = callback;
        videoFullscreen = true;
        // INVISIBLE keeps the page content's layout space while it is hidden, unlike GONE.
        activityNonVideoView.setVisibility(View.INVISIBLE);
        activityVideoView.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        activityVideoView.setVisibility(View.VISIBLE);
        if (fullscreenListener != null) {
            fullscreenListener.onFullscreenToggled(true);
        }
    }

    @Override
    public void onHideCustomView() {
        // Ignores a second hide, for example a platform call after onBackPressed already tore
        // down, so the callback and listener fire once per show.
        if (!videoFullscreen) {
            return;
        }
        videoFullscreen = false;
        activityVideoView.setVisibility(View.INVISIBLE);
        activityVideoView.removeAllViews();
        activityNonVideoView.setVisibility(View.VISIBLE);
        if (videoViewCallback != null) {
            // Tells the WebView that its custom view was dismissed.
            videoViewCallback.onCustomViewHidden();
        }
        if (fullscreenListener != null) {
            fullscreenListener.onFullscreenToggled(false);
        }
    }

    @Override
    public View getVideoLoadingProgressView() {
        if (loadingView == null) {
            return super.getVideoLoadingProgressView();
        }
        // The same supplied view is made visible and returned on every request.
        loadingView.setVisibility(View.VISIBLE);
        return loadingView;
    }

    /** Leaves full screen if the video shows there; true when the back key was used for that. */
    public boolean onBackPressed() {
        if (!videoFullscreen) {
            return false;
        }
        // Runs the same teardown as a hide started by the platform.
        onHideCustomView();
        return true;
    }
}
