/*
 * Runs DownApkService against the local test server and checks both outcomes of a download.
 * download starts the service with the app name and URL extras. A good URL leads to an install
 * intent for the saved file and a notification with a tap action; a missing URL leads to a failure
 * toast. Each test polls for its result with a limit of 10000.
 */
package com.lordevex.appdown;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.lordevex.R;
import com.lordevex.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class DownApkServiceTest {

    private static void download(String url) {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, DownApkService.class);
        intent.putExtra("Key_App_Name", "安卓铃声");
        intent.putExtra("Key_Down_Url", url);
        // create() followed by startCommand(0, 1) delivers the intent with no flags and start id
        // 1.
        Robolectric.buildService(DownApkService.class, intent).create().startCommand(0, 1);
    }

    @Test
    public void downloadsWithANotificationThenOffersTheInstall() throws Exception {
        download(TestServer.start() + "/apk/tplus.apk");
        Application app = RuntimeEnvironment.getApplication();
        Intent[] install = new Intent[1];
        // The assignment inside the condition keeps the first started activity that is found.
        TestServer.await(() -> (install[0] = shadowOf(app).getNextStartedActivity()) != null, 10000);
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        // The saved file must hold exactly the server's stub apk body.
        assertEquals("PK stub apk tplus.apk", new String(Files.readAllBytes(new File(install[0].getData().getPath()).toPath()), "UTF-8"));
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNotNull(shadowOf(manager).getNotification(1).contentIntent);
    }

    @Test
    public void aFailingDownloadSaysSo() {
        download(TestServer.start() + "/missing/x.apk");
        String failed = RuntimeEnvironment.getApplication().getString(R.string.down_fail);
        TestServer.await(() -> failed.equals(ShadowToast.getTextOfLatestToast()), 10000);
    }
}
