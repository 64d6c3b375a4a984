package com.lordevex.fragment;

import com.synoro.libary.activity.AbstractFragmentActivity;
import com.synoro.libary.fragment.AbstractFragment;
import com.synoro.libary.http.ApiClient;
import com.lordevex.activity.AbstractActivity;

/**
 * Base for fragments hosted by an AbstractActivity. getAttachedActivity and getApiClient both
 * depend on that cast.
 */
public abstract class BaseActivityFragment extends AbstractFragment<AbstractFragmentActivity> {

    /**
     * Throws ClassCastException if the host is any other activity type.
     */
    public AbstractActivity getAbstractActivity() {
        return (AbstractActivity) getActivity();
    }

    @Override
    public AbstractFragmentActivity getAttachedActivity() {
        return getAbstractActivity();
    }

    @Override
    public void onResume() {
        super.onResume();
        com.umeng.a.f.a(getClass().getSimpleName());
        com.umeng.a.f.b(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        com.umeng.a.f.b(getClass().getSimpleName());
        com.umeng.a.f.a(getActivity());
    }
    
    public boolean isEnabled() {
        return true;
    }

    @Override
    public ApiClient getApiClient() {
        return getAbstractActivity().getApiClient();
    }

}
