/*
 * Forwards each click on the view it is attached to into RecommendFragment.downloadTplusApk.
 */
package com.lordevex.fragment;

import android.view.View;

class HeaderAdClickListener implements View.OnClickListener {
    final RecommendFragment fragment;

    HeaderAdClickListener(RecommendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.downloadTplusApk();
    }
}
