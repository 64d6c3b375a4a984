/*
 * Base support fragment offering a typed view of its host activity and a set of optional hooks for
 * titles, views, data and listeners, each defaulting to null or doing nothing; only getApiClient
 * must be implemented.
 */
package com.synoro.libary.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.synoro.libary.http.ApiClient;

/**
 * Fragment 基类：声明子类可以实现的钩子，默认什么都不做。
 */
public abstract class BaseHikeFragment<A extends FragmentActivity> extends Fragment {

    @SuppressWarnings("unchecked")
    public A getHostActivity() {
        return (A) getActivity();
    }

    public A getActivityHost() {
        return getHostActivity();
    }

    public abstract ApiClient getApiClient();

    public String getTitle() {
        return null;
    }

    public String getTitleText() {
        return null;
    }

    public String getPageName() {
        return null;
    }

    public String getFragmentTitle() {
        return null;
    }

    public View createTitleView(LayoutInflater inflater, ViewGroup container) {
        return null;
    }

    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        return null;
    }

    public View createEmptyView(LayoutInflater inflater, ViewGroup container) {
        return null;
    }

    public View onCreateOverlayView(LayoutInflater inflater, ViewGroup container) {
        return null;
    }

    protected void findViews(View view) {
    }

    protected void setupViews(View view) {
    }

    public void initViews(View view) {
    }

    /**
     * This one-argument protected method is an overload, not an override, of Fragment's
     * onViewCreated(View, Bundle), so the framework itself does not call it.
     */
    protected void onViewCreated(View view) {
    }

    protected void onViewAttached(View view) {
    }

    public void onViewDestroyed(View view) {
    }

    public void initData() {
    }

    public void initListeners() {
    }

    public void setListeners() {
    }

    public void setupListeners() {
    }

    public void onRefreshComplete() {
    }
}
