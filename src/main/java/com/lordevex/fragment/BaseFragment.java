/*
 * Base for this app's list fragments that reports page views to analytics. Each onResume starts a
 * page named after the runtime class and each onPause ends it, so the two calls stay paired. API
 * calls go through the host activity's client.
 */
package com.lordevex.fragment;

import android.content.Context;
import android.os.Bundle;

import com.synoro.libary.activity.AbstractFragmentActivity;
import com.synoro.libary.fragment.BaseHikeFragment;
import com.lordevex.activity.MainActivity;
import com.umeng.analytics.MobclickAgent;

/**
 * Base class for this app's fragments. context and mainActivity are set in onCreate(Bundle) and stay null
 * until it runs.
 */
public abstract class BaseFragment extends BaseHikeFragment<AbstractFragmentActivity> {

    protected Context context;
    protected MainActivity mainActivity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host must be a MainActivity, or this cast throws ClassCastException.
        mainActivity = (MainActivity) getActivity();
        context = mainActivity;
    }


    @Override
    public void onResume() {
        super.onResume();

        // The page name is the concrete subclass name, so each list type is counted separately.
        MobclickAgent.onPageStart(getClass().getName());
        MobclickAgent.onResume(context);

    }

    @Override
    public void onPause() {
        super.onPause();

        // This uses the same name as onPageStart, which closes the page opened in onResume.
        MobclickAgent.onPageEnd(getClass().getName());
        MobclickAgent.onPause(context);
    }

    @Override
    public com.synoro.libary.http.ApiClient getApiClient() {
        return this.getHostActivity().getApiClient();
    }


}
