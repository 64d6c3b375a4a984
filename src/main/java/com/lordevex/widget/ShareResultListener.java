package com.lordevex.widget;

import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

/**
 * Applies a share result to the like icon of the row it was made for.
 */
class ShareResultListener implements SocializeListeners.SocializeClientListener {
    final RecommendAdapter adapter;
    final RecommendAdapter.ActionViews holder;

    ShareResultListener(RecommendAdapter adapter, RecommendAdapter.ActionViews actionViews) {
        this.adapter = adapter;
        this.holder = actionViews;
    }

    /**
     * Intentionally empty; only the result callback acts.
     */
    @Override
    public void onStart() {
    }

    @Override
    public void onComplete(int status, SocializeEntity se) {
        // showShareResult ignores a null result.
        adapter.showShareResult(holder, se);
    }
}
