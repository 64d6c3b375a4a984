/*
 * Base fragment that reports page start and end to MobclickAgent on resume and pause, keyed by the
 * concrete subclass's simple name. It also exposes the host activity and that activity's
 * ApiClient.
 */
package com.lordevex.fragment;

import com.synoro.libary.activity.AbstractFragmentActivity;
import com.synoro.libary.fragment.AbstractFragment;
import com.synoro.libary.http.ApiClient;
import com.lordevex.activity.AbstractActivity;
import com.umeng.analytics.MobclickAgent;

public abstract class BaseActivityFragment extends AbstractFragment<AbstractFragmentActivity> {

    public AbstractActivity getAbstractActivity() {
        // The cast requires the host to be an AbstractActivity; getAttachedActivity and
        // getApiClient both depend on it.
        return (AbstractActivity) getActivity();
    }

    @Override
    public AbstractFragmentActivity getAttachedActivity() {
        return getAbstractActivity();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getClass().getSimpleName());
        MobclickAgent.onResume(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getSimpleName());
        MobclickAgent.onPause(getActivity());
    }
    
    /**
     * Always true here.
     */
    public boolean isEnabled() {
        return true;
    }

    @Override
    public ApiClient getApiClient() {
        return getAbstractActivity().getApiClient();
    }

}
