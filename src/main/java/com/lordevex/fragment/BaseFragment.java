package com.lordevex.fragment;

import android.content.Context;
import android.os.Bundle;

import com.synoro.libary.activity.AbstractFragmentActivity;
import com.synoro.libary.fragment.BaseHikeFragment;
import com.lordevex.activity.MainActivity;

/**
 * Base class for this app's fragments. context and mainActivity are set in a(Bundle) and stay null
 * until it runs.
 */
public abstract class BaseFragment extends BaseHikeFragment<AbstractFragmentActivity> {

    protected Context context;
    protected MainActivity mainActivity;

    @Override
    public void a(Bundle savedInstanceState) {
        super.a(savedInstanceState);
        // The cast fails if the host is not a MainActivity.
        mainActivity = (MainActivity) q();
        context = mainActivity;
    }


    @Override
    public void I() {
        super.I();

        com.umeng.a.f.a(getClass().getName());
        com.umeng.a.f.b(context);

    }

    @Override
    public void J() {
        super.J();

        com.umeng.a.f.b(getClass().getName());
        com.umeng.a.f.a(context);
    }

    @Override
    public com.synoro.libary.http.ApiClient getApiClient() {
        // Delegates to the host activity's client.
        return this.getHostActivity().getApiClient();
    }


}
