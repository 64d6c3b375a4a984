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
        // Highlights first, then pages. New tab goes to 0 (TAB_NEW) and Hot tab to 1 (TAB_HOT).
        // Views with other ids are only highlighted.
        fragment.highlightTab((TextView) v);
        switch (v.getId()) {
            case R.id.new_tv:
                fragment.viewPager.setCurrentItem(0);
                break;
            case R.id.hot_tv:
                fragment.viewPager.setCurrentItem(1);
                break;
            default:
                break;
        }
    }
}
