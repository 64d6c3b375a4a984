package com.lordevex.widget;

import com.umeng.socialize.bean.SocializeEntity;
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
    public void onStart() {
        // The no-argument callback flips the icon regardless of the result.
        parent.adapter.toggleLike(parent.holder.likeView);
    }

    @Override
    public void onComplete(int status, SocializeEntity entity) {
        // showLikeStatus ignores a null result, or one for a row that now shows another album.
        parent.adapter.showLikeStatus(parent.holder, entity);
    }
}
