/*
 * Full-screen player for a video URL passed in the "url" extra. launch builds that intent,
 * onCreate reads it and starts a VideoView with media controls, and VideoCompletionListener closes
 * the screen at the end. The playback position survives recreation through the "time" key, written
 * in onSaveInstanceState and read back in onRestoreInstanceState.
 */
package com.lordevex.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.MediaController;
import android.widget.VideoView;

import com.lordevex.R;
import com.lordevex.util.Constants.StatEvent;
import com.umeng.analytics.MobclickAgent;

public class VideoPlayerActivity extends AbstractActivity {

	public static void launch(Context context,String url){
		Intent intent = new Intent(context,VideoPlayerActivity.class);
		intent.putExtra("url", url);
		context.startActivity(intent);
	}

	private String url = null;
	private VideoView videoView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// 设置的去掉标题栏
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// Window features must be requested before setContentView, so this comes earlier.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);

		url = getIntent().getStringExtra("url");
		// A missing or empty URL finishes the activity at once, before any layout is set.
		if (url == null || url.equals("")) {
			finish();
			return;
		}

		setContentView(R.layout.activity_videoplay);
		videoView = findViewById(R.id.VideoView);
		final MediaController mediaController = new MediaController(this);
		mediaController.show();
		mediaController.setAnchorView(videoView);
		Uri uri = Uri.parse(url);
		videoView.setMediaController(mediaController);
		videoView.setVideoURI(uri);
		videoView.start();

		videoView.setOnCompletionListener(new VideoCompletionListener(this));

		// Records a video_play analytics event each time onCreate starts playback.
		MobclickAgent.onEvent(this, StatEvent.video_play.name());
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		// getInt returns 0 when no time was saved, so playback then starts from the beginning.
		int time = savedInstanceState.getInt("time");
		videoView.seekTo(time);
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		outState.putInt("time", videoView.getCurrentPosition());
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void initViews() {

	}

	@Override
	protected void initData() {

	}

	@Override
	protected void bindEvents() {

	}

	@Override
	protected void loadData() {

	}

	@Override
	public int getContainerId() {
		return 0;
	}

	@Override
	public String getPageName() {
		return null;
	}

}
