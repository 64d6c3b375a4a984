/*
 * Shares one stub ring server across all tests in the JVM, keeping its base URL in a system
 * property. It also gives tests a polling wait that drives the main looper, and a reader for the
 * requests the server recorded under a path. reports calls start itself, so it works even when no
 * test started the server first.
 */
package com.lordevex;

import android.os.Looper;

import com.lordevex.stub.RingServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Shadows;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Starts the stub ring server once per JVM and waits on the main looper for tests. */
public class TestServer {

    /**
     * synchronized around the property check keeps two callers from starting two servers; port 0
     * lets the system pick a free port, which then goes into the URL.
     */
    public static synchronized String start() {
        if (System.getProperty("lordevex.server") == null) {
            try {
                RingServer server = RingServer.start(0);
                System.setProperty("lordevex.server", "http://127.0.0.1:" + server.getPort());
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
        return System.getProperty("lordevex.server");
    }

    public static void await(BooleanSupplier condition, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (true) {
            // The looper is idled before each check so posted work runs. The deadline is tested
            // only after a failed check, so a condition met at the last poll still passes. Polls
            // are 20 ms apart.
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out after " + millis + " ms");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    public static List<JSONObject> reports(String path) {
        // The path is URL-encoded into the query, e.g. /report/user becomes %2Freport%2Fuser; the
        // reply is read as a JSON array of objects.
        try (InputStream in = new URL(start() + "/reports?path="
                + URLEncoder.encode(path, "UTF-8")).openStream()) {
            JSONArray array = new JSONArray(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            List<JSONObject> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) list.add(array.getJSONObject(i));
            return list;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
