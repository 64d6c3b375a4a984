/*
 * Track list whose pages are addressed by an integer tag. The tag and the page number fill the
 * RINGS_URL template; for example, tag 12 and page 1 are formatted into that template in that
 * order.
 */
package com.lordevex.fragment;

import com.lordevex.util.Constants;

public class IntegerRingListFragment extends RingListFragment<Integer> {

    public IntegerRingListFragment(Integer tag) {
        super(tag);
    }
    public IntegerRingListFragment() {
    }


    @Override
    public String formatUrl(Integer tag, int page) {
        return String.format(Constants.UrlConstants.RINGS_URL, tag, page);
    }

}
