package com.lordevex.widget;

import android.content.Intent;
import android.view.View;

import com.lordevex.activity.MyVideoActivity;
import com.lordevex.activity.MyWebViewActivity;
import com.lordevex.model.AdInfo;

/**
 * Ad row tap: app ads download their APK, web ads open the page and video ads the video page.
 */
class AdClickListener implements View.OnClickListener {
    final FeedAdapter adapter;
    final AdInfo ad;

    AdClickListener(FeedAdapter adapter, AdInfo ad) {
        this.adapter = adapter;
        this.ad = ad;
    }

    @Override
    public void onClick(View v) {
        if (ad.type.equals(AdInfo.AdType.app.name())) {
            adapter.startDownload(ad.link);
            return;
        }
        Intent intent = new Intent(adapter.context, ad.type.equals(AdInfo.AdType.video.name())
                ? MyVideoActivity.class : MyWebViewActivity.class);
        intent.putExtra("url", ad.link);
        adapter.context.startActivity(intent);
    }
}
