/*
 * RecommendFragment for the "new" category; each URL build uses the current pageIndex and then
 * advances it by one.
 */
package com.lordevex.fragment;

import com.lordevex.util.Constants;

public class NewFragment extends RecommendFragment {
    private static final String CATEGORY = "new";

    @Override
    protected String getCategory() {
        return String.format(Constants.UrlConstants.RECOMMEND_URL, CATEGORY, pageIndex++);
    }

}
