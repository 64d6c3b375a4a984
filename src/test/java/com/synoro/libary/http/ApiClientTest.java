package com.synoro.libary.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.lordevex.TestServer;

import org.apache.http.Header;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final Object[] result = new Object[1];

    private final JsonResponseHandler<JSONObject> handler = new JsonResponseHandler<JSONObject>() {
        @Override
        protected JSONObject parseResponse(String raw) throws Throwable {
            return new JSONObject(raw);
        }

        @Override
        public void onSuccess(int status, Header[] headers, String raw, JSONObject page) {
            result[0] = page;
        }

        @Override
        public void onFailure(int status, Header[] headers, Throwable t, String raw, JSONObject page) {
            result[0] = t;
        }
    };

    @Test
    public void parseFailureReachesOnFailure() {
        new ApiClient().get(app, TestServer.start() + "/image/1", handler);
        TestServer.await(() -> result[0] != null, 10000);
        assertTrue(result[0] instanceof Throwable);
    }

    /** A keyword in quotes (not allowed as such in a URL) still reaches the server. */
    @Test
    public void quotedKeywordReachesTheServer() throws Exception {
        new ApiClient().get(app, TestServer.start() + "/search?key=\"晴天 2\"&page=1", handler);
        TestServer.await(() -> result[0] != null, 10000);
        assertEquals(0, ((JSONObject) result[0]).getJSONArray("tracks").length());
    }
}
