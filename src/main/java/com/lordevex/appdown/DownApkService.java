/*
 * Downloads the APK at a URL extra into the cache folder and tracks it in a notification whose id
 * is the start request's startId. onStartCommand posts an ongoing custom notification, then hands
 * the GET to the application's ApiClient with a handler that shares the same builder and views.
 * The handler rewrites the progress views as bytes arrive. On success it turns the notification
 * into a tap-to-install entry, on failure it removes it, and either way it calls
 * stopSelf(startId).
 */
package com.lordevex.appdown;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.lordevex.R;
import com.lordevex.manager.StorageManager;
import com.synoro.libary.activity.AbstractApplication;
import com.synoro.libary.http.FileResponseHandler;

import org.apache.http.Header;

import java.io.File;

/**
 * Downloads the APK at the Key_Down_Url extra into the storage folder, showing the progress under
 * the Key_App_Name extra in a notification, then offers to install it.
 */
public class DownApkService extends Service {

	private static final String CHANNEL_ID = "down_apk";

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		String appName = intent.getStringExtra("Key_App_Name");
		String url = intent.getStringExtra("Key_Down_Url");
		// Named by the URL's last path segment, so a URL ending in app.apk saves as app.apk.
		File apk = new File(StorageManager.getInstance().getCacheDir(), Uri.parse(url).getLastPathSegment());
		NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			// Channels exist only from Android O; this one is named after the app being
			// downloaded.
			manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, appName, NotificationManager.IMPORTANCE_LOW));
		}
		RemoteViews views = new RemoteViews(getPackageName(), R.layout.down_notification_item);
		views.setTextViewText(R.id.notificationTitle, appName);
		views.setTextViewText(R.id.notificationPercent, getString(R.string.is_downing));
		NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID)
				.setSmallIcon(R.drawable.ic_launcher).setContent(views).setOngoing(true);
		// Using startId as the id gives each concurrent download its own notification.
		manager.notify(startId, builder.build());
		((AbstractApplication) getApplication()).getApiClient().get(this, url,
				new ApkResponseHandler(startId, apk, manager, builder, views));
		return START_NOT_STICKY;
	}

	/**
	 * Updates the notification startId as the APK arrives.
	 */
	private class ApkResponseHandler extends FileResponseHandler {
		private final int startId;
		private final NotificationManager manager;
		private final NotificationCompat.Builder builder;
		private final RemoteViews views;
		/**
		 * -1 matches no computed percent, so the first progress callback always posts.
		 */
		private int percent = -1;

		ApkResponseHandler(int startId, File apk, NotificationManager manager, NotificationCompat.Builder builder, RemoteViews views) {
			super(DownApkService.this, apk.getAbsolutePath());
			this.startId = startId;
			this.manager = manager;
			this.builder = builder;
			this.views = views;
		}

		@Override
		public void onProgress(int bytesWritten, int totalSize) {
			// Long arithmetic avoids int overflow on big files: 1,500,000 of 6,000,000 bytes gives
			// 25, and an unknown total of 0 or less shows 0.
			int now = totalSize > 0 ? (int) (bytesWritten * 100L / totalSize) : 0;
			// Re-posting only on a whole-percent change caps progress updates at 101 per download.
			if (now != percent) {
				percent = now;
				views.setProgressBar(R.id.notificationProgress, 100, now, false);
				views.setTextViewText(R.id.notificationPercent, now + "%");
				manager.notify(startId, builder.build());
			}
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers, File file) {
			Intent install = new Intent(Intent.ACTION_VIEW);
			install.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
			// Required to start an activity from a service context.
			install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			views.setProgressBar(R.id.notificationProgress, 100, 100, false);
			views.setTextViewText(R.id.notificationPercent, "100%");
			builder.setOngoing(false).setAutoCancel(true)
					.setContentIntent(PendingIntent.getActivity(DownApkService.this, startId, install, PendingIntent.FLAG_IMMUTABLE));
			manager.notify(startId, builder.build());
			startActivity(install);
			// Stops the service only if no later start request has arrived.
			stopSelf(startId);
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, Throwable throwable, File file) {
			manager.cancel(startId);
			Toast.makeText(DownApkService.this, R.string.down_fail, Toast.LENGTH_SHORT).show();
			stopSelf(startId);
		}
	}
}
