/*
 * Track list for a search keyword, filling SEARCH_URL with the keyword and the page number. On
 * destroy it asks the application to release its player before the base teardown runs.
 */
package com.lordevex.fragment;

import com.lordevex.activity.LordeVexApplication;
import com.lordevex.util.Constants;

public class StringRingListFragment extends RingListFragment<String> {

    public StringRingListFragment() {
    }

    public StringRingListFragment(String keyword) {
        super(keyword);
    }

    @Override
    public String formatUrl(String keyWord, int page) {
        return String.format(Constants.UrlConstants.SEARCH_URL, keyWord, page);
    }

    @Override
    public void onDestroy() {
        ((LordeVexApplication) mainActivity.getApplication()).releasePlayer();
        super.onDestroy();
    }

}
