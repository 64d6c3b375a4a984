/*
 * Applies the JSON reply for one page of recommended albums to a RecommendFragment's list.
 * parseResponse turns the raw text into an AlbumInfo list through JsonParser, and the Object
 * handed to onSuccess or onFailure is cast back to that list. On success the page either replaces
 * or extends the adapter data and may mark the end of paging. onFinish then ends both the
 * load-more and the pull-to-refresh indicators.
 */
package com.lordevex.fragment;

import java.util.ArrayList;

import org.apache.http.Header;

import com.synoro.libary.http.JsonResponseHandler;
import com.lordevex.model.AlbumInfo;
import com.lordevex.util.JsonParser;

class AlbumListResponseHandler extends JsonResponseHandler {
    final RecommendFragment fragment;

    AlbumListResponseHandler(RecommendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, Object response) {
        // The cast assumes the response is the list built by parseAlbums; any other type throws
        // ClassCastException here.
        handleAlbumList(statusCode, headers, rawJsonResponse, (ArrayList) response);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, Object errorResponse) {
        handleAlbumFailure(statusCode, headers, throwable, rawJsonData, (ArrayList) errorResponse);
    }

    @Override
    protected Object parseResponse(String rawJsonData) throws Throwable {
        return parseAlbums(rawJsonData);
    }

    /**
     * Kept separate from parseResponse so the parsing step has a typed signature.
     */
    protected ArrayList<AlbumInfo> parseAlbums(String json) throws Throwable {
        return JsonParser.parseAlbumList(json);
    }

    public void handleAlbumList(int statusCode, Header[] headers, String rawJsonResponse, ArrayList<AlbumInfo> data) {
        // Fewer than 10 results marks the last page. The tag stops AlbumLoadMoreListener from
        // requesting more.
        if (data.size() == 0 || data.size() < RecommendFragment.PAGE_SIZE) {
            this.fragment.loadMoreList.setTag("false");
        }
        // Page 1 replaces the adapter contents; any other page appends. getCategory has already
        // moved pageIndex past the page requested, so 2 means page 1.
        if (this.fragment.pageIndex == 2) {
            this.fragment.adapter.clear();
        }
        // Runs for every page, including an empty one, so the adapter is notified even when
        // nothing is added.
        this.fragment.adapter.addAll(data);
        this.fragment.adapter.notifyDataSetChanged();
    }

    /**
     * A failed request leaves the list and the end-of-paging tag as they were.
     */
    public void handleAlbumFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, ArrayList<AlbumInfo> albums) {
    }

    @Override
    public void onFinish() {
        // Both indicators are ended because either a load-more or a pull-to-refresh can have
        // started this request.
        this.fragment.loadMoreList.onLoadMoreComplete();
        this.fragment.refreshList.onRefreshComplete();
        super.onFinish();
    }
}
