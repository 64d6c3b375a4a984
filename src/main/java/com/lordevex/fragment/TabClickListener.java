package com.lordevex.fragment;

import android.view.View;
import android.widget.TextView;

import com.lordevex.R;

class TabClickListener implements View.OnClickListener {
    final MainTabFragment fragment;

    TabClickListener(MainTabFragment maintabfragment) {
        fragment = maintabfragment;
    }

    @Override
    public void onClick(View v) {
        // Highlights first, then pages. New tab goes to TAB_NEW and Hot tab to TAB_HOT.
        // Views with other ids are only highlighted.
        fragment.highlightTab((TextView) v);
        switch (v.getId()) {
            case R.id.new_tv:
                fragment.viewPager.setCurrentItem(MainTabFragment.TAB_NEW);
                break;
            case R.id.hot_tv:
                fragment.viewPager.setCurrentItem(MainTabFragment.TAB_HOT);
                break;
            default:
                break;
        }
    }
}
