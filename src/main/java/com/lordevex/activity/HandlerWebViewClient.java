/*
 * WebView client that loads every clicked link in the same WebView. When it is built with a
 * Handler, it also sends a message with what set to 0 after each such navigation. LoadCountHandler
 * handles what 0 by adding one to its activity's load count. Every other callback here only passes
 * through to WebViewClient.
 */
package com.lordevex.activity;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.webkit.HttpAuthHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class HandlerWebViewClient extends WebViewClient {

	public HandlerWebViewClient(Handler handler) {
		this.handler = handler;
	}

	/**
	 * Leaves handler null, so links still load but nothing is reported.
	 */
	public HandlerWebViewClient() {

	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Loading the URL here and returning true keeps the navigation inside this WebView rather
		// than handing it to another app.
		view.loadUrl(url);
		// the no-argument constructor leaves no handler to notify
		if (handler != null) {
			// A new Message is built for each navigation because a Message that has been sent
			// belongs to the queue and is not reused.
			Message message = new Message();
			message.what = 0;
			handler.sendMessage(message);
		}
		return true;
	}

	@Override
	public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
		super.doUpdateVisitedHistory(view, url, isReload);
	}

	@Override
	public void onFormResubmission(WebView view, Message dontResend, Message resend) {
		super.onFormResubmission(view, dontResend, resend);
	}

	@Override
	public void onLoadResource(WebView view, String url) {
		super.onLoadResource(view, url);
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);
	}

	@Override
	public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host,
			String realm) {
		super.onReceivedHttpAuthRequest(view, handler, host, realm);
	}

	@Override
	public void onScaleChanged(WebView view, float oldScale, float newScale) {
		super.onScaleChanged(view, oldScale, newScale);
	}

	@Override
	public void onTooManyRedirects(WebView view, Message cancelMsg, Message continueMsg) {
		super.onTooManyRedirects(view, cancelMsg, continueMsg);
	}

	@Override
	public void onUnhandledKeyEvent(WebView view, KeyEvent event) {
		super.onUnhandledKeyEvent(view, event);
	}

	private Handler handler;
}
