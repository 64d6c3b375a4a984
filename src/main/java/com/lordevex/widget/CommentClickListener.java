/*
 * Click handler for a recommendation card's comment button. It opens the comment screen of the
 * row's social service, then reports a user action with the album's id and code 1 through
 * ActionReporter.
 */
package com.lordevex.widget;

import android.view.View;

import com.lordevex.action.ActionReporter;
import com.lordevex.action.UserAction;
import com.lordevex.model.AlbumInfo;
import com.umeng.socialize.controller.UMSocialService;

class CommentClickListener implements View.OnClickListener {
    final RecommendAdapter adapter;
    final UMSocialService service;
    final AlbumInfo item;

    CommentClickListener(RecommendAdapter adapter, UMSocialService service, AlbumInfo item) {
        this.adapter = adapter;
        this.service = service;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        service.openComment(adapter.getContext(), false);
        ActionReporter.report(adapter.getContext(), new UserAction(item.getId(), 1));
    }
}
