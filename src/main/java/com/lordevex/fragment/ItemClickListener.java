/*
 * Handles taps on the buttons inside an expanded track row: replay, set as ringtone, open in the
 * editor, share and download. Each tap first stores the row position in the fragment. Every case
 * except share logs its own analytics event. Whether a local copy exists at the track's play path
 * decides whether the editor can open.
 */
package com.lordevex.fragment;

import android.net.Uri;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.lordevex.R;
import com.lordevex.download.DownloadAudioTask;
import com.lordevex.ui.LoadMoreListView;
import com.umeng.analytics.MobclickAgent;

import java.io.File;

class ItemClickListener implements LoadMoreListView.OnItemButtonClickListener {
    final RingListFragment fragment;

    ItemClickListener(RingListFragment f) {
        fragment = f;

    }

    @Override
    public void onItemButtonClick(View parent, View v, int position) {
        fragment.selectedPosition = position;
        com.lordevex.model.TrackPage.Track ring = fragment.ringData.getTracks().get(position);
        // A file exists at this path once playRingItem has found it or DownloadHandler has saved
        // it.
        final File playFile = new File(fragment.getPlayPath(ring));
        switch (v.getId()) {
            case R.id.buttonA:
                // 播放
                MobclickAgent.onEvent(fragment.context, com.lordevex.util.Constants.StatEvent.playOnline_Replay.name());
                TextView textNumTextView = parent.findViewById(R.id.textNum);
                // Replay passes no button, so row icons are not changed, and CompletionListener
                // skips the icon update when it has none.
                fragment.playRingItem(ring, null, null, textNumTextView, position);
                break;

            case R.id.buttonB:
                MobclickAgent.onEvent(fragment.context, com.lordevex.util.Constants.StatEvent.playOnline_Set.name());
                fragment.showSetDialog(ring);
                break;
            case R.id.buttonC:
                MobclickAgent.onEvent(fragment.context, com.lordevex.util.Constants.StatEvent.playOnline_Crop.name());
                // The editor needs the local copy, so without it the user is asked to retry.
                // Playback is stopped before the editor opens.
                if (playFile != null && playFile.exists()) {
                    fragment.getMainActivity().stopPlaying();
                    fragment.startEditor(Uri.parse(fragment.getPlayPath(ring)));
                } else {
                    Toast.makeText(fragment.context, R.string.downing_retry, Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.buttonE:
                fragment.getMainActivity().shareMusic(ring);
                break;
            case R.id.buttonD:
                MobclickAgent.onEvent(fragment.context, com.lordevex.util.Constants.StatEvent.playOnline_Down.name());

                // The flag is set only after the track has been played from disk or downloaded. An
                // undownloaded track gets a toast and nothing else.
                if (!ring.isDownloaded()) {
                    Toast.makeText(fragment.context, "正在下载...", Toast.LENGTH_SHORT).show();
                    return;
                }
                new DownloadAudioTask(fragment.context, ring).execute();
                break;
        }

    }
}
