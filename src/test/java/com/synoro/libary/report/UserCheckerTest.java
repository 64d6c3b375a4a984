package com.synoro.libary.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.preference.PreferenceManager;

import com.lordevex.TestServer;
import com.synoro.libary.activity.AbstractApplication;
import com.synoro.libary.http.ApiClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The new-user report once, then one update report per new version. */
@RunWith(RobolectricTestRunner.class)
public class UserCheckerTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);

    @Test
    public void reportsNewUserThenEachNewVersionOnce() throws Exception {
        final String base = TestServer.start();
        prefs.edit().clear().commit();
        UserChecker checker = new UserChecker() {
            @Override
            protected String getUserPath() {
                return base + "/report/user";
            }

            @Override
            protected String getUpdatePath() {
                return base + "/report/update";
            }
        };
        ApiClient client = ((AbstractApplication) app).getApiClient();
        int users = TestServer.reports("/report/user").size();
        int updates = TestServer.reports("/report/update").size();

        check(checker, client, 1, "USER_S");
        assertEquals(users + 1, TestServer.reports("/report/user").size());
        checker.checkUser(app, client);
        check(checker, client, 2, UpdateChecker.updateKey);
        checker.checkUser(app, client);
        check(checker, client, 3, UpdateChecker.updateKey);

        List<org.json.JSONObject> sent = TestServer.reports("/report/update");
        assertEquals(updates + 2, sent.size());
        assertTrue(sent.get(sent.size() - 1).getString("key").contains("\"version\":\"v3\""));
        assertEquals(users + 1, TestServer.reports("/report/user").size());
    }

    /** Sets the app's version, checks, and waits until the callback stored it under key. */
    private void check(UserChecker checker, ApiClient client, int version, String key) {
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        info.versionCode = version;
        info.versionName = "v" + version;
        checker.checkUser(app, client);
        TestServer.await(() -> prefs.getInt(key, 0) == version, 10000);
    }
}
