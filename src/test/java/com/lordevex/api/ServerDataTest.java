/*
 * Checks the JSON served by the local test server against the app's parsers, and checks the upload
 * of stored album clicks through ApiClientHelper. The server is started once for the class and
 * again in setUp to get its base URL, which the expected image, audio and ad links contain. setUp
 * also clears the "album_records" preferences before each test. Each upload test saves records
 * with RecordHelper, starts an upload, then waits either on the server's report list or on a
 * failure flag before checking what remains stored.
 */
package com.lordevex.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.lordevex.TestServer;
import com.lordevex.model.AlbumInfo;
import com.lordevex.model.TrackPage;
import com.lordevex.record.AlbumRecord;
import com.lordevex.record.RecordHelper;
import com.lordevex.util.Constants.UrlConstants;
import com.lordevex.util.HexUtil;
import com.lordevex.util.JsonParser;
import com.synoro.libary.http.ApiClient;
import com.synoro.libary.http.RequestParams;
import com.synoro.libary.http.TextResponseHandler;
import com.loopj.android.http.ResponseHandlerInterface;

import java.io.InputStream;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.apache.http.Header;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ServerDataTest {
    String base;
    Context context;

    @BeforeClass
    public static void startServer() {
        TestServer.start();
    }

    @Before
    public void setUp() {
        base = TestServer.start();
        context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences("album_records", 0).edit().clear().commit();
    }

    /**
     * Reads the whole response body at the URL as UTF-8 text.
     */
    private static String get(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void albumsAndTrackPagesParseIntoModels() throws Exception {
        List<AlbumInfo> albums = JsonParser.parseAlbumList(get(String.format(UrlConstants.RECOMMEND_URL, "hot", 1)));
        assertEquals(10, albums.size());
        AlbumInfo top = albums.get(0);
        assertEquals("105 搞笑铃声 9900 640x320 [搞笑]", top.getId() + " " + top.getTitle() + " " + top.getPlayCount()
                + " " + top.getWidth() + "x" + top.getHeight() + " " + top.getTags());
        // Image and track URLs arrive hex-encoded, so they are decoded before being compared with
        // the server's paths.
        assertEquals(base + "/image/105", HexUtil.decodeHexString(top.getImageUrl()));

        TrackPage page = JsonParser.parseTrackPage(get(String.format(UrlConstants.RINGS_URL, 1, 1)));
        assertEquals(10, page.getCount());
        TrackPage.Track first = page.getTracks().get(0);
        assertEquals("晴天 王菲 00:03", first.getTitle() + " " + first.getArtist() + " " + first.getDuration());
        assertEquals(base + "/audio/1", HexUtil.decodeHexString(first.getUrl()));
        // Only some tracks carry an ad: the first has none, while the sixth holds an app ad
        // linking to the server's apk.
        assertNull(first.getAd());
        assertEquals("app " + base + "/apk/tplus.apk", page.getTracks().get(5).getAd().type + " "
                + page.getTracks().get(5).getAd().link);

        // Page 3 lies past the last page and parses to an empty page rather than failing.
        assertEquals(0, JsonParser.parseTrackPage(get(String.format(UrlConstants.RINGS_URL, 1, 3))).getCount());
    }

    @Test
    public void storedAlbumClicksAreUploadedOnceAndCleared() {
        // Two clicks on album 101 are merged into one record with count 2, as the uploaded body
        // shows.
        RecordHelper.save(context, new AlbumRecord(101, 1));
        RecordHelper.save(context, new AlbumRecord(101, 1));
        // Reports from earlier tests stay on the server, so the check counts only from this size
        // onward.
        int before = TestServer.reports("/report/albums").size();
        ApiClientHelper.uploadAlbumRecords(context, new ApiClient());
        TestServer.await(() -> TestServer.reports("/report/albums").size() > before, 10000);
        List<?> reports = TestServer.reports("/report/albums");
        assertTrue(RecordHelper.getRecords(context).isEmpty());
        assertEquals(before + 1, reports.size());
        // The body wraps the records' JSON array as an escaped string under "key".
        assertEquals("{\"key\":\"[{\\\"id\\\":101,\\\"count\\\":2}]\"}", reports.get(before).toString());
    }

    @Test
    public void refusedUploadKeepsTheClicks() throws Exception {
        RecordHelper.save(context, new AlbumRecord(102, 1));
        // Binding port 0 picks a free port; closing it at once leaves a local address that refuses
        // connections.
        ServerSocket socket = new ServerSocket(0);
        final String closed = "http://127.0.0.1:" + socket.getLocalPort();
        socket.close();
        final boolean[] failed = {false};
        ApiClientHelper.uploadAlbumRecords(context, new ApiClient() {
            @Override
            public void sendRequest(Context c, String url, RequestParams p, final ResponseHandlerInterface h) {
                // The request goes to the refused address instead of the server. The wrapper
                // forwards the failure to the helper's handler, which the cast requires to be a
                // TextResponseHandler, and then raises the flag.
                super.sendRequest(c, url.replace(base, closed), p, new TextResponseHandler() {
                    @Override
                    public void onFailure(int status, Header[] headers, String body, Throwable e) {
                        ((TextResponseHandler) h).onFailure(status, headers, body, e);
                        failed[0] = true;
                    }
                });
            }
        });
        TestServer.await(() -> failed[0], 20000);
        // The failed upload leaves album 102's single click in storage.
        assertEquals(1, RecordHelper.getRecords(context).get(0).getCount());
    }
}
