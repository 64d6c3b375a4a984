/*
 * Handles the four action buttons of an expanded local ringtone row: replay, set as ringtone, open
 * the crop editor, or delete after confirmation. Each branch logs an analytics event first. Every
 * action is skipped with a retry toast when the row's media path is empty.
 */
package com.lordevex.fragment;

import android.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.lordevex.R;
import com.lordevex.model.MediaItem;
import com.lordevex.ui.LoadMoreListView;
import com.lordevex.util.Constants;
import com.umeng.analytics.MobclickAgent;

class LocalItemButtonListener implements LoadMoreListView.OnItemButtonClickListener {

    final LocalRingtoneFragment fragment;

    LocalItemButtonListener(LocalRingtoneFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemButtonClick(View convertView, View view, int position) {
        final MediaItem item = fragment.ringList.get(position);
        final String file = item.getPath();
        if (TextUtils.isEmpty(file)) {
            Toast.makeText(fragment.context, R.string.downing_retry, Toast.LENGTH_SHORT).show();
            return;
        }
        // Cases match the pressed button's view id, and any other id falls to default and does
        // nothing.
        switch (view.getId()) {
        // 播放
            case R.id.buttonA:
                MobclickAgent.onEvent(fragment.context, Constants.StatEvent.playLocal_Replay.name());
                // A null icon is passed here, unlike the expand listener, which passes the row's
                // play button.
                fragment.playFile(position, file, null);
                break;

            // 设为
            case R.id.buttonB:
                MobclickAgent.onEvent(fragment.context, Constants.StatEvent.playLocal_Set.name());
                fragment.showSetDialog(fragment.ringList.get(position));
                break;

            // 裁剪
            case R.id.buttonC:
                MobclickAgent.onEvent(fragment.context, Constants.StatEvent.playLocal_Crop.name());
                fragment.openEditor(file);
                break;

            // 删除
            case R.id.buttonD:
                // Both the share and delete events are logged when the dialog opens, before the
                // user has chosen.
                MobclickAgent.onEvent(fragment.context, Constants.StatEvent.playLocal_Share.name());
                MobclickAgent.onEvent(fragment.context, Constants.StatEvent.playLocal_Del.name());
                // The row view, path and position go to the confirm listener so the deletion can
                // act on that row, and the title is filled into the del_tip format string.
                new AlertDialog.Builder(fragment.context)
                        .setTitle(R.string.tip)
                        .setMessage(
                                String.format(fragment.getString(R.string.del_tip),
                                fragment.ringList.get(position).getTitle()))
                        .setPositiveButton(android.R.string.ok, new LocalRingtoneDeleteConfirmListener(this, convertView, file, position))
                        .setNegativeButton(android.R.string.cancel, new LocalRingtoneDeleteCancelListener(this))
                        .show();
                break;

            default:
                break;
        }
    }

}
