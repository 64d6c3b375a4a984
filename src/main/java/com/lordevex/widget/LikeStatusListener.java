package com.lordevex.widget;

import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

/**
 * Applies the like status that initialising the album's entity reports to the like icon of the row
 * it was made for.
 */
class LikeStatusListener implements SocializeListeners.SocializeClientListener {
    final RecommendAdapter adapter;
    final RecommendAdapter.ActionViews holder;

    LikeStatusListener(RecommendAdapter adapter, RecommendAdapter.ActionViews actionViews) {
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
    public void onComplete(int status, SocializeEntity entity) {
        // showLikeStatus ignores a null result.
        adapter.showLikeStatus(holder, entity);
    }
}
