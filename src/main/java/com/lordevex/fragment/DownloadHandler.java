/*
 * Saves one track to a local file for RingListFragment. On success it plays the file, sets up
 * playback of the next row and marks the track downloaded. On failure it shows a toast, sends the
 * status, the decoded URL and the error message to analytics, and deletes any partial file.
 */
package com.lordevex.fragment;

import android.content.Context;
import android.widget.ImageView;
import android.widget.Toast;

import com.lordevex.R;
import com.lordevex.model.TrackPage.Track;
import com.lordevex.util.HexUtil;

import java.io.File;

import org.apache.http.Header;
import com.umeng.analytics.MobclickAgent;

class DownloadHandler extends com.synoro.libary.http.FileResponseHandler {
    final RingListFragment fragment;
    final ImageView playButton;
    final int position;
    final Track ring;

    /**
     * path is the target file, which playRingItem takes from getPlayPath, so a later play finds
     * the copy at that path.
     */
    DownloadHandler(RingListFragment f, Context context, String path, ImageView playButton, int position, Track ring) {

        super(context, path);
        this.fragment = f;
        this.playButton = playButton;
        this.position = position;
        this.ring = ring;
    }

    @Override
    public void onStart() {
        super.onStart();
    }


    @Override
    public void onFinish() {
        super.onFinish();
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, File file) {
        if (playButton != null) {
            playButton.setImageResource(R.drawable.media_play);
        }
        // The activity is null once the fragment is detached. In that case the file is kept, but
        // it is not played and the track is not marked downloaded.
        if (fragment.getMainActivity() != null) {
            fragment.getMainActivity().playFile(file);
            try {
                fragment.playNext(position, playButton);
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(fragment.context, "已经播放到最后一首了，亲", Toast.LENGTH_SHORT).show();
            }
            // Once this is set, the download button in ItemClickListener goes ahead instead of
            // only showing a toast.
            ring.setDownloaded(true);
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, File file) {

        Toast.makeText(fragment.context, "下载失败！", Toast.LENGTH_SHORT).show();
        StringBuilder sb = new StringBuilder();

        sb.append(String.format("%s   %s\n%s", statusCode, HexUtil.decodeHexString(ring.getUrl()), throwable.getMessage()));

        MobclickAgent.reportError(fragment.context, "Down Fail --->:" + sb.toString());

        // Removing the partial file means the next playRingItem call downloads again instead of
        // finding a file at the play path.
        if (file != null && file.exists()) {
            file.delete();
        }
    }

}
