/*
 * Binds album cover images and handles album and tag taps for a RecommendFragment list adapter.
 * Image binding hex-decodes the stored URL and sizes the request to the screen width less 20dp,
 * keeping the album's aspect ratio. It then loads the image through the main activity's image
 * loader and cache path. Both tap handlers log the same analytics event, open a page and save an
 * AlbumRecord for the tapped album.
 */
package com.lordevex.fragment;

import android.graphics.Bitmap;

import com.synoro.libary.image.ImageRequest;
import com.synoro.libary.ui.RecyclingImageView;
import com.synoro.libary.util.DensityUtil;
import com.lordevex.model.AlbumInfo;
import com.lordevex.record.AlbumRecord;
import com.lordevex.record.RecordHelper;
import com.lordevex.util.Constants;
import com.lordevex.util.HexUtil;
import com.lordevex.widget.RecommendAdapter;
import com.umeng.analytics.MobclickAgent;

class AlbumItemListener implements RecommendAdapter.OnRecommendActionListener {
    final RecommendFragment fragment;

    AlbumItemListener(RecommendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onImageBind(RecyclingImageView image, AlbumInfo currentAlbum) {
        String iurl = HexUtil.decodeHexString(currentAlbum.getImageUrl());
        ImageRequest request = new ImageRequest(this.fragment.getMainActivity().getCachePath(), iurl);
        int w = currentAlbum.getWidth();
        int h = currentAlbum.getHeight();
        int nw = this.fragment.getMainActivity().getScreenWidth() - DensityUtil.dpToPx(this.fragment.context, 20.0f);
        // Height keeps the album's aspect ratio: with nw 1060, w 800 and h 600 the target is 1060
        // / 800 * 600 = 795 px.
        request.setSize(nw, (int) ((((float) nw) / ((float) w)) * ((float) h)));
        request.setCompressFormat(Bitmap.CompressFormat.JPEG);
        // The decoded URL doubles as the cache key, so albums with the same image URL share one
        // cache entry.
        request.setCacheKey(iurl);
        this.fragment.getMainActivity().getImageLoader().displayImage(request, image);
    }

    @Override
    public void onItemClick(int position, AlbumInfo currentAlbum) {
        MobclickAgent.onEvent(this.fragment.mainActivity, Constants.StatEvent.Album_Click.name());
        // Appending "" turns a null title into the string "null" rather than passing null on.
        this.fragment.mainActivity.showAlbumDetail(currentAlbum, currentAlbum.getTitle() + "");
        RecordHelper.save(this.fragment.context, new AlbumRecord(currentAlbum.getId(), 1));
    }

    @Override
    public void onTagClick(int position, AlbumInfo currentAlbum, String title) {
        MobclickAgent.onEvent(this.fragment.mainActivity, Constants.StatEvent.Album_Click.name());
        // Tag taps open the tag page instead of the album, but they are logged and recorded
        // exactly like an album tap.
        this.fragment.mainActivity.showTagPage(title + "");
        RecordHelper.save(this.fragment.context, new AlbumRecord(currentAlbum.getId(), 1));
    }
}
