package com.lordevex.activity;

import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.lordevex.R;
import com.lordevex.ui.VideoEnabledWebView;

/**
 * Shows the video page whose URL comes as the "url" extra; the page's video goes full screen when
 * the page asks for it, and back leaves full screen first.
 */
public class MyVideoActivity extends AbstractActivity {

	ProgressBar loadingBar;
	private VideoEnabledWebView webView;
	private FullscreenChromeClient chromeClient;

	@Override
	protected void initViews() {
		setContentView(R.layout.tplus_video);
		loadingBar = findViewById(R.id.wbloading);
		webView = findViewById(R.id.mywebview);
	}

	@Override
	protected void initData() {
		webView.getSettings().setJavaScriptEnabled(true);
	}

	@Override
	protected void bindEvents() {
		chromeClient = new FullscreenChromeClient(this, findViewById(R.id.nonVideoLayout),
				(ViewGroup) findViewById(R.id.full), null, webView);
		chromeClient.setOnToggledFullscreen(new FullscreenToggleListener(this));
		webView.setWebChromeClient(chromeClient);
		webView.setWebViewClient(new HandlerWebViewClient());
	}

	@Override
	protected void loadData() {
		webView.loadUrl(getIntent().getStringExtra("url"));
	}

	@Override
	public void onBackPressed() {
		if (!chromeClient.onBackPressed()) {
			super.onBackPressed();
		}
	}

	@Override
	public int getContainerId() {
		return 0;
	}

	@Override
	public String getPageName() {
		return "MyVideoActivity";
	}
}
