package com.lordevex.fragment;

import android.support.v4.view.ViewPager;

class TabPageChangeListener implements ViewPager.e {
    final MainTabFragment fragment;

    TabPageChangeListener(MainTabFragment maintabfragment) {
        fragment = maintabfragment;
    }

    /**
     * Forwards the selected page to selectTab so swiping updates the highlight. The scroll and
     * state callbacks do nothing.
     */
    @Override
    public void a(int position) {
        fragment.selectTab(position);
    }

    @Override
    public void a(int i, float f, int j) {
    }

    @Override
    public void b(int i) {
    }
}
