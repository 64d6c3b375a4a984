/*
 * Applies an online track's already downloaded play file as ringtone, notification or alarm sound
 * on a background thread. For a contact ringtone it instead registers the file as music and opens
 * the contact chooser with the resulting URI. A missing play file only shows a retry toast.
 */
package com.lordevex.download;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.widget.Toast;

import com.lordevex.R;
import com.lordevex.activity.ChooseContactActivity;
import com.lordevex.manager.StorageManager;
import com.lordevex.model.TrackPage;
import com.lordevex.util.RingtoneUtil;

import java.io.File;

/**
 * Uses an online track's played file, in the order of R.array.ring_sets: 0 ringtone, 1
 * notification, 2 alarm, 3 a contact's ringtone (through ChooseContactActivity).
 */
public class SetRingtoneTask extends AsyncTask<Void, Void, Boolean> {

	private final int selection;
	private final Context context;
	private final TrackPage.Track track;
	private Uri contactRingUri;

	public SetRingtoneTask(int selection, Context context, TrackPage.Track track) {
		this.selection = selection;
		this.context = context;
		this.track = track;
	}

	/**
	 * The file that playing the track downloads (RingListFragment.getPlayPath).
	 */
	static File getPlayFile(TrackPage.Track track) {
		// Slashes in title and artist become underscores, so title AC/DC and artist X give
		// AC_DC-X.aac; a null part is formatted as the text null.
		return new File(String.format("%s%s%s-%s.aac", StorageManager.getInstance().getPlayDir(), File.separator,
				fileNamePart(track.getTitle()), fileNamePart(track.getArtist())));
	}

	private static String fileNamePart(String s) {
		if (s == null) {
			return null;
		}
		return s.replace('/', '_').replace(File.separatorChar, '_');
	}

	/**
	 * The track's "mm:ss" duration in milliseconds, 0 when it does not parse.
	 */
	static long getDurationMillis(TrackPage.Track track) {
		long seconds = 0;
		try {
			// Parts are read as base 60, so 3:25 gives 205 seconds and 1:02:03 gives 3723; a null
			// duration becomes the text null and fails to parse.
			for (String part : String.valueOf(track.getDuration()).split(":")) {
				seconds = seconds * 60 + Long.parseLong(part.trim());
			}
		} catch (NumberFormatException e) {
			return 0;
		}
		return seconds * 1000;
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		File file = getPlayFile(track);
		if (!file.exists()) {
			return false;
		}
		String path = file.getAbsolutePath();
		long duration = getDurationMillis(track);
		// A selection outside 0 to 3 does nothing yet still returns true.
		switch (selection) {
			case 0:
				RingtoneUtil.setAsRingtone(context, path, duration);
				break;
			case 1:
				RingtoneUtil.setAsNotification(context, path, duration);
				break;
			case 2:
				RingtoneUtil.setAsAlarm(context, path, duration);
				break;
			case 3:
				contactRingUri = RingtoneUtil.insertAsMusic(context, path, duration);
				break;
		}
		return true;
	}

	@Override
	protected void onPostExecute(Boolean downloaded) {
		if (!downloaded) {
			Toast.makeText(context, R.string.downing_retry, Toast.LENGTH_SHORT).show();
		} else if (contactRingUri != null) {
			Intent intent = new Intent(Intent.ACTION_EDIT, contactRingUri);
			intent.setClass(context, ChooseContactActivity.class);
			context.startActivity(intent);
		}
	}
}
