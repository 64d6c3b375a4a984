/*
 * Copies an online track's already played file from the play folder into the rings folder under
 * the same name on a background thread. It then registers the copy as music with the track's
 * duration and reports the result in a toast.
 */
package com.lordevex.download;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.lordevex.R;
import com.lordevex.manager.StorageManager;
import com.lordevex.model.TrackPage;
import com.lordevex.util.RingtoneUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Saves an online track's played file into the rings folder and the media store.
 */
public class DownloadAudioTask extends AsyncTask<Void, Void, File> {

	private final Context context;
	private final TrackPage.Track track;

	public DownloadAudioTask(Context context, TrackPage.Track track) {
		this.context = context;
		this.track = track;
	}

	@Override
	protected File doInBackground(Void... params) {
		File source = SetRingtoneTask.getPlayFile(track);
		File target = new File(StorageManager.getInstance().getRingsDir(), source.getName());
		byte[] buffer = new byte[8192];
		// A missing play file throws here, so the task returns null and the failure toast shows;
		// an existing copy is overwritten.
		try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
			int n;
			while ((n = in.read(buffer)) > 0) {
				out.write(buffer, 0, n);
			}
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
		// Only reached after a complete copy.
		RingtoneUtil.insertAsMusic(context, target.getAbsolutePath(), SetRingtoneTask.getDurationMillis(track));
		return target;
	}

	@Override
	protected void onPostExecute(File saved) {
		if (saved == null) {
			Toast.makeText(context, R.string.down_fail, Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(context, context.getString(R.string.down_sucess) + saved.getAbsolutePath(), Toast.LENGTH_SHORT).show();
		}
	}
}
