package com.lordevex.widget;

import com.umeng.socialize.bean.m;
import com.umeng.socialize.controller.listener.SocializeListeners;

/**
 * Updates the like icon of the row whose LikeClickListener created it.
 */
class LikeResultListener implements SocializeListeners.SocializeClientListener {
    final LikeClickListener parent;

    LikeResultListener(LikeClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void a() {
        // The no-argument callback flips the icon regardless of the result.
        parent.adapter.toggleLike(parent.holder.likeView);
    }

    @Override
    public void a(int status, m se) {
        // A null result, or one for a row that now shows another album, leaves the icon as it is.
        if (se != null && parent.holder.likeView.getTag() == parent.holder) {
            parent.adapter.updateLikeState(parent.holder.likeView, se.i());
        }
    }
}
