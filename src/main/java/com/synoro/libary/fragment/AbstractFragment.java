/*
 * Base dialog fragment that builds its view through five abstract steps run in a fixed order, and
 * declares abstract accessors for the host activity, HTTP client and screen name that each
 * subclass must supply.
 */
package com.synoro.libary.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.synoro.libary.http.ApiClient;

/**
 * DialogFragment 基类：onCreateView 依次调用 inflateView、findViews、prepareViews、bindEvents、bindData。
 */
public abstract class AbstractFragment<A extends FragmentActivity> extends DialogFragment {

    /** The host activity, set when the view is created. */
    protected Context hostContext;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Set before inflateView, so every step that follows can use the host activity as its
        // context.
        hostContext = getActivity();
        View view = inflateView(inflater, container);
        findViews(view);
        // Steps that use found views must come after findViews; data is bound last.
        prepareViews(view);
        bindEvents();
        bindData();
        return view;
    }

    public abstract View inflateView(LayoutInflater inflater, ViewGroup container);

    public abstract void findViews(View view);

    protected abstract void prepareViews(View view);

    public abstract void bindEvents();

    public abstract void bindData();

    public abstract A getOwnerActivity();

    public abstract A getBaseActivity();

    public abstract A getAttachedActivity();

    public abstract ApiClient getHttpClient();

    public abstract ApiClient getApiClient();

    public abstract String getScreenName();
}
