/*
 * Starts and stops playback as rows of the local list expand and collapse. On expand it logs the
 * event, resets every icon recorded in imageViewsByPosition to the stopped image and empties the
 * map. It then marks the new row's icon as playing, records it under the row's position and plays
 * the file. On collapse it stops the player, resets that row's icon and empties the map, so the
 * map holds at most one entry after either call.
 */
package com.lordevex.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.lordevex.R;
import com.lordevex.ui.AbstractSlideExpandableListAdapter;
import com.lordevex.util.Constants.StatEvent;
import com.umeng.analytics.MobclickAgent;

import java.util.Iterator;
import java.util.Map;

/**
 * 播放与停止的控制
 */
class LocalMusicSlideListener implements AbstractSlideExpandableListAdapter.OnExpandListener {

	private final LocalMusicFragment fragment;

	LocalMusicSlideListener(LocalMusicFragment localMusicFragment) {
		fragment = localMusicFragment;
	}

	@Override
	public void onExpand(View itemView, int position) {
		//向后台统计开始播放本地铃声
		MobclickAgent.onEvent(fragment.context, StatEvent.playLocal.name());

		//关闭之前播放的铃声，同时修改所有播放状态
		if (fragment.imageViewsByPosition != null
				&& fragment.imageViewsByPosition.size() > 0) {
			for (Iterator<Map.Entry<Integer, ImageView>> itr = fragment.imageViewsByPosition
					.entrySet().iterator(); itr.hasNext(); ) {
				Map.Entry<Integer, ImageView> entry = itr.next();
				Integer key = entry.getKey();
				ImageView v = fragment.imageViewsByPosition.get(key);
				// Each old icon goes back to the stopped image, and the adapter is refreshed so
				// the rows redraw.
				v.setImageResource(R.drawable.media_stop);
				fragment.adapter.notifyDataSetChanged();
			}
			fragment.imageViewsByPosition.clear();
		}

		ImageView mediaIcon = itemView
				.findViewById(R.id.play_btn);
		//点击了播放按钮之后开始播放
		mediaIcon.setImageResource(R.drawable.media_play);
		// The icon is recorded before the path check, so a row with an empty path still shows as
		// playing and stays in the map until the next expand or collapse.
		fragment.imageViewsByPosition.put(position, mediaIcon);

		// 文件路径可能为空
		String path = fragment.items.get(position).getPath();
		if (TextUtils.isEmpty(path)) {
			Toast.makeText(fragment.context, R.string.downing_retry, Toast.LENGTH_SHORT).show();
			return;
		}

		// The icon is passed on so the completion listener can reset it when the track ends.
		fragment.playFile(position, path, mediaIcon);
	}

	@Override
	public void onCollapse(View view, int position) {
		fragment.getMainActivity().stopPlaying();
		((ImageView) view.findViewById(R.id.play_btn)).setImageResource(R.drawable.media_stop);
		fragment.getMainActivity().stopPlaying();
		fragment.imageViewsByPosition.clear();
	}
}
