/*
 * RecommendFragment for the "hot" category; each URL build uses the current pageIndex and then
 * advances it by one.
 */
package com.lordevex.fragment;

import com.lordevex.util.Constants;

public class HotFragment extends RecommendFragment {
    private static final String CATEGORY = "hot";

    @Override
    protected String getCategory() {
        return String.format(Constants.UrlConstants.RECOMMEND_URL, CATEGORY, pageIndex++);
    }
}
