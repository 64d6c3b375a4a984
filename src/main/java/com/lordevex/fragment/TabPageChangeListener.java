/*
 * Keeps MainTabFragment's tab highlight in step with swiping. Each newly selected page position
 * goes to selectTab, while scroll progress and scroll-state changes are ignored.
 */
package com.lordevex.fragment;

import android.support.v4.view.ViewPager;

class TabPageChangeListener implements ViewPager.OnPageChangeListener {
    final MainTabFragment fragment;

    TabPageChangeListener(MainTabFragment maintabfragment) {
        fragment = maintabfragment;
    }

    @Override
    public void onPageSelected(int position) {
        fragment.selectTab(position);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
