/*
 * Handles the four buttons inside a local-ringtone row. It first checks the row's file path; an
 * empty path shows a retry toast and returns before any statistics are sent. Otherwise it logs a
 * usage event and then plays the file, opens the set-as dialog, or opens the editor on the path.
 * The fourth button asks for confirmation before deleting, and LocalMusicDeleteConfirmListener
 * then does the removal.
 */
package com.lordevex.fragment;

import android.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.lordevex.R;
import com.lordevex.ui.LoadMoreListView;
import com.lordevex.util.Constants.StatEvent;
import com.umeng.analytics.MobclickAgent;

// listview 子项中的按钮事件
class LocalMusicItemButtonListener implements LoadMoreListView.OnItemButtonClickListener
{
	final LocalMusicFragment fragment;

	LocalMusicItemButtonListener(LocalMusicFragment localMusicFragment)
	{
		fragment = localMusicFragment;
	}

	@Override
	public void onItemButtonClick(View itemRootView,
								  View clickedView, int position) {

		// 文件路径可能为空
		String path = fragment.items.get(position).getPath();
		if (TextUtils.isEmpty(path)) {
			Toast.makeText(fragment.context, R.string.downing_retry, Toast.LENGTH_SHORT)
					.show();
			return;
		}

		switch (clickedView.getId()) {
			case R.id.buttonA:
				MobclickAgent.onEvent(fragment.context, StatEvent.playLocal_Replay.name());
				// No icon is passed, so when this track ends the completion listener has no icon
				// to reset.
				fragment.playFile(position, path, null);
				break;
			case R.id.buttonB:// 设置铃声
				MobclickAgent.onEvent(fragment.context, StatEvent.playLocal_Set.name());
				fragment.showSetRingtoneDialog(fragment.items.get(position));
				break;
			case R.id.buttonC:
				MobclickAgent.onEvent(fragment.context, StatEvent.playLocal_Crop.name());
				fragment.openEditor(path);
				break;
			case R.id.buttonD:// 删除本地文件
				// 友盟统计：分享+删除
				MobclickAgent.onEvent(fragment.context, StatEvent.playLocal_Share.name());
				MobclickAgent.onEvent(fragment.context, StatEvent.playLocal_Del.name());
				// del_tip is a format string that receives the item's name as its one argument;
				// the dialog's listeners are built with this row's root view, path and position.
				new AlertDialog.Builder(fragment.context).setTitle(R.string.tip)
						.setMessage(String.format(fragment.getString(R.string.del_tip),
								fragment.items.get(position).getName()))
						.setPositiveButton(
								android.R.string.ok,
								new LocalMusicDeleteConfirmListener(this, itemRootView, path, position)
						)
						.setNegativeButton(android.R.string.cancel,
								new LocalMusicDeleteCancelListener(this))
						.show();
				break;
		}
	}



}
