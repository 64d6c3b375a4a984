package com.lordevex.api;

import android.content.Context;

import com.lordevex.record.AlbumRecord;
import com.lordevex.record.RecordHelper;
import com.lordevex.util.Constants;
import com.synoro.libary.http.ApiClient;
import com.synoro.libary.http.RequestParams;
import com.synoro.libary.http.TextResponseHandler;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * Uploads the stored album clicks; they are removed only once the server took them.
 */
public final class ApiClientHelper {

    public static void attach(Context context, ApiClient apiClient) {
        List<AlbumRecord> records = RecordHelper.getRecords(context);
        if (records.isEmpty()) {
            return;
        }
        JSONArray array = new JSONArray();
        try {
            for (AlbumRecord record : records) {
                array.put(new JSONObject().put("id", record.getId()).put("count", record.getCount()));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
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

        @Override
        public void onSuccess(String content) {
            RecordHelper.remove(context, records);
        }
    }
}
