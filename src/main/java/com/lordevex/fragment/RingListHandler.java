/*
 * Receives one page of tracks for RingListFragment. parseResponse turns the JSON body into a
 * TrackPage, and onSuccess merges it into the fragment's shared list. onFinish runs on success and
 * failure alike, closing the first-load dialog and ending the list's load-more state.
 */
package com.lordevex.fragment;

import org.apache.http.Header;

class RingListHandler extends com.synoro.libary.http.JsonResponseHandler<com.lordevex.model.TrackPage> {

    final RingListFragment fragment;

    RingListHandler(RingListFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onFinish() {
        // The dialog exists only after a first load, so later pages skip the dismiss.
        if (fragment.progressDialog != null && fragment.progressDialog.isShowing()) {
            fragment.progressDialog.dismiss();
        }

        // This ends the load-more cycle whether it was started by TrackListLoadMoreListener or by
        // the first load.
        fragment.listView.onLoadMoreComplete();

        super.onFinish();

    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String rawResponse, com.lordevex.model.TrackPage page) {
        // Page and count are replaced by the latest response while tracks are appended, so page
        // 2's rows follow page 1's.
        fragment.ringData.setPage(page.getPage());
        fragment.ringData.setCount(page.getCount());
        fragment.ringData.addTracks(page.getTracks());
        fragment.adapter.notifyDataSetChanged();
        // A zero count tags the list FALSE, and TrackListLoadMoreListener then stops requesting further
        // pages.
        if (fragment.ringData.getCount() == 0) {
            fragment.listView.setTag(false);
        }

    }

    @Override
    public void onFailure(int statusCode, Header[] headers,
                                 Throwable throwable, String rawResponse,
                                 com.lordevex.model.TrackPage errorPage) {

    }


    @Override
    protected com.lordevex.model.TrackPage parseResponse(String rawResponse)
            throws Throwable {
        return com.lordevex.util.JsonParser.parseTrackPage(rawResponse);

    }


}
