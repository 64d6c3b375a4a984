package com.lordevex.activity;

import android.webkit.WebView;
import android.widget.ProgressBar;

import com.lordevex.R;

/**
 * Shows the web page whose URL comes as the "url" extra. Links open in the same view; back steps
 * back through them before it closes the page.
 */
public class MyWebViewActivity extends AbstractActivity {

	ProgressBar progressBar;
	/**
	 * In-page loads counted by LoadCountHandler, each one step back.
	 */
	int loadCount;
	private WebView webView;

	@Override
	protected void initViews() {
		setContentView(R.layout.tplus_webview);
		progressBar = findViewById(R.id.wbloading);
		webView = findViewById(R.id.mywebview);
	}

	@Override
	protected void initData() {

	}

	@Override
	protected void bindEvents() {
		webView.setWebViewClient(new HandlerWebViewClient(new LoadCountHandler(this)));
		webView.setWebChromeClient(new WebProgressChromeClient(this));
	}

	@Override
	protected void loadData() {
		webView.loadUrl(getIntent().getStringExtra("url"));
	}

	@Override
	public void onBackPressed() {
		if (loadCount > 0) {
			loadCount--;
			webView.goBack();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public int getContainerId() {
		return 0;
	}

	@Override
	public String getPageName() {
		return "MyWebViewActivity";
	}
}
