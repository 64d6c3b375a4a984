/*
 * Click handler for a card's share button. It opens the share panel of the row's social service,
 * which requires the adapter's context to be an Activity, then reports a user action with the
 * album's id and code 1.
 */
package com.lordevex.widget;

import android.app.Activity;
import android.view.View;

import com.lordevex.action.ActionReporter;
import com.lordevex.action.UserAction;
import com.lordevex.model.AlbumInfo;
import com.umeng.socialize.controller.UMSocialService;

class ShareClickListener implements View.OnClickListener {
    final RecommendAdapter adapter;
    final UMSocialService service;
    final AlbumInfo item;

    ShareClickListener(RecommendAdapter adapter, UMSocialService service, AlbumInfo item) {
        this.adapter = adapter;
        this.service = service;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        service.openShare((Activity) adapter.getContext(), false);
        ActionReporter.report(adapter.getContext(), new UserAction(item.getId(), 1));
    }
}
