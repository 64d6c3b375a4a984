/*
 * Click handler for a card's like button. It asks the row's social service to change the like
 * state with a LikeResultListener, which flips the icon when the request starts and applies the
 * reported status when it completes. It then reports a user action with the album's id and code 1.
 */
package com.lordevex.widget;

import android.view.View;

import com.lordevex.action.ActionReporter;
import com.lordevex.action.UserAction;
import com.lordevex.model.AlbumInfo;
import com.umeng.socialize.controller.UMSocialService;

class LikeClickListener implements View.OnClickListener {
    final RecommendAdapter adapter;
    final UMSocialService service;
    final RecommendAdapter.ActionViews holder;
    final AlbumInfo item;

    LikeClickListener(RecommendAdapter recommendAdapter, UMSocialService mController, RecommendAdapter.ActionViews actionViews, AlbumInfo album) {
        this.adapter = recommendAdapter;
        this.service = mController;
        this.holder = actionViews;
        this.item = album;
    }

    @Override
    public void onClick(View view) {
        service.likeChange(adapter.getContext(), new LikeResultListener(this));
        ActionReporter.report(adapter.getContext(), new UserAction(item.getId(), 1));
    }
}
