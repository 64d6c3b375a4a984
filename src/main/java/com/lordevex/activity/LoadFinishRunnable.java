/*
 * Runs onLoadComplete on the loader's activity. SoundFileLoadThread posts it to the activity's
 * handler.
 */
package com.lordevex.activity;

class LoadFinishRunnable implements Runnable {

	@Override
	public void run() {
		loader.activity.onLoadComplete();
	}

	LoadFinishRunnable(SoundFileLoadThread loader) {
		this.loader = loader;
	}

	final SoundFileLoadThread loader;
}
