/*
 * Hosts two tabs, new and hot, over a ViewPager whose adapter creates a NewFragment or a
 * HotFragment for each position. The tab text views and the pager stay in step both ways. A tab
 * click highlights the tab and moves the pager through TabClickListener, and a page change calls
 * selectTab through TabPageChangeListener. highlightTab gives the chosen view the accent colour
 * and tab background and resets every other tab to black on white.
 */
package com.lordevex.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.synoro.libary.activity.AbstractFragmentActivity;
import com.lordevex.R;

import java.util.ArrayList;

public class MainTabFragment extends BaseFragment {

    /** tab_hot: 热门， tab_new: 最新 */
    static final int TAB_NEW = 0;
    /**
     * TabClickListener's setCurrentItem values and the TabPagerAdapter cases use these positions.
     */
    static final int TAB_HOT = 1;

    ViewPager viewPager;
    private TextView newTab;
    private TextView hotTab;

    /**
     * The views highlightTab iterates over. It is cleared and refilled on each onCreateView so a
     * recreated view does not keep old TextViews. The order here, hot then new, is not tied to
     * page positions.
     */
    private final ArrayList<TextView> tabViews = new ArrayList<>();
    /**
     * A single listener instance serves both tabs and tells them apart by view id.
     */
    private final View.OnClickListener tabClickListener = new TabClickListener(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.rec_main_fragment, container, false);
        viewPager = view.findViewById(R.id.mainpager);
        newTab = view.findViewById(R.id.new_tv);
        hotTab = view.findViewById(R.id.hot_tv);
        tabViews.clear();
        tabViews.add(hotTab);
        tabViews.add(newTab);
        // The child fragment manager makes the page fragments belong to this fragment rather than
        // to the activity.
        viewPager.setAdapter(new TabPagerAdapter(getChildFragmentManager()));

        setListeners();
        // New is highlighted first to match page 0, which is where a fresh ViewPager starts.
        highlightTab(newTab);
        return view;
    }

    @Override
    public void setListeners() {
        newTab.setOnClickListener(tabClickListener);
        hotTab.setOnClickListener(tabClickListener);
        viewPager.setOnPageChangeListener(new TabPageChangeListener(this));
        newTab.setOnClickListener(tabClickListener);
        hotTab.setOnClickListener(tabClickListener);
    }

    /**
     * Maps a page position to its tab; a position other than TAB_NEW or TAB_HOT leaves the
     * highlight unchanged.
     */
    void selectTab(int position) {
        switch (position) {
            case TAB_NEW:
                highlightTab(newTab);
                break;
            case TAB_HOT:
                highlightTab(hotTab);
                break;
        }
    }

    void highlightTab(TextView view) {
        // Compares by identity, so only the exact TextView passed in is selected; a view not in
        // tabViews leaves every tab unselected.
        for (TextView tv : tabViews) {
            if (tv == view) {
                tv.setTextColor(getResources().getColor(R.color.album_tab));
                tv.setBackgroundResource(R.drawable.tab_tv_style);
            } else {
                tv.setTextColor(context.getResources().getColor(R.color.BLACK));
                tv.setBackgroundResource(R.color.WHITE);
            }
        }
    }

    @Override
    public AbstractFragmentActivity getHostActivity() {
        return null;
    }

    @Override
    protected void findViews(View parent) {

    }

    @Override
    public void setupViews(View parent) {

    }

    @Override
    public void initData() {

    }

    @Override
    public String getTitleText() {
        return null;
    }

    @Override
    public View createTitleView(LayoutInflater inflater, ViewGroup container) {
        return null;
    }

    // 定义ViewPager的适配器
    class TabPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {
        public TabPagerAdapter(android.support.v4.app.FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // Fixed at two pages, matching TAB_NEW and TAB_HOT; getItem returns null for any other
            // position.
            return 2;
        }

        @Override
        public Fragment getItem(int position) {
            // Called by FragmentPagerAdapter when it needs a fragment for a position: 0 gives
            // NewFragment and 1 gives HotFragment.
            Fragment f = null;
            switch (position) {
                case TAB_HOT:
                    f = new HotFragment();
                    break;
                case TAB_NEW:
                    f = new NewFragment();
                    break;
            }
            return f;
        }
    }

}
