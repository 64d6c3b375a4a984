/*
 * Sends the stored album click records as one JSON array in the key parameter to the album report
 * URL. Records are removed before the request and saved back only by the failure handler, so only
 * a successful upload leaves them gone.
 */
package com.lordevex.api;

import android.content.Context;

import com.lordevex.record.AlbumRecord;
import com.lordevex.record.RecordHelper;
import com.lordevex.util.Constants;
import com.synoro.libary.http.ApiClient;
import com.synoro.libary.http.RequestParams;
import com.synoro.libary.http.TextResponseHandler;

import org.apache.http.Header;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * Uploads the stored album clicks; a refused upload puts them back.
 */
public final class ApiClientHelper {

    public static void uploadAlbumRecords(Context context, ApiClient apiClient) {
        List<AlbumRecord> records = RecordHelper.getRecords(context);
        // An empty store sends no request.
        if (records.isEmpty()) {
            return;
        }
        JSONArray array = new JSONArray();
        try {
            for (AlbumRecord record : records) {
                // Each record becomes one object with its id and count.
                array.put(new JSONObject().put("id", record.getId()).put("count", record.getCount()));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // Nothing has been removed yet, so the records stay stored for a later call.
            return;
        }
        // Taken off before the upload, so a second uploadAlbumRecords before the answer sends nothing twice.
        RecordHelper.remove(context, records);
        RequestParams params = new RequestParams();
        params.put("key", array.toString());
        apiClient.sendRequest(context, Constants.UrlConstants.REPORT_ALBUMS_URL, params,
                new AlbumReportHandler(context, records));
    }

    private static class AlbumReportHandler extends TextResponseHandler {
        private final Context context;
        private final List<AlbumRecord> records;

        AlbumReportHandler(Context context, List<AlbumRecord> records) {
            this.context = context;
            this.records = records;
        }

        /**
         * Saves back the records removed before the request; success is not overridden, so they
         * stay removed.
         */
        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            super.onFailure(statusCode, headers, responseString, throwable);
            for (AlbumRecord record : records) {
                RecordHelper.save(context, record);
            }
        }
    }
}
