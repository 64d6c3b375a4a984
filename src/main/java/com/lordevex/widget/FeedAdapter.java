/*
 * Binds the track list of a TrackPage to list rows of two kinds: plain tracks and ads, where an ad
 * is a track that carries an AdInfo. getItemViewType picks the kind for each position. getView
 * then inflates or reuses the holder of that kind and fills it. Track rows show title, artist,
 * hits, duration, a one-based number and a play or stop icon taken from a position map shared with
 * the caller. Ad rows style their text, load an icon and a width-scaled thumbnail through the
 * hosting MainActivity's image loader, and hand clicks to AdClickListener. startDownload launches
 * the APK download service.
 */
package com.lordevex.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.synoro.libary.image.DiskRequest;
import com.synoro.libary.ui.RecyclingImageView;
import com.synoro.libary.util.DensityUtil;
import com.lordevex.R;
import com.lordevex.activity.MainActivity;
import com.lordevex.appdown.DownApkService;
import com.lordevex.model.AdInfo;
import com.lordevex.model.TrackPage;
import com.lordevex.manager.StorageManager;
import com.lordevex.ui.shapeimageview.RoundedImageView;

import java.io.File;
import java.util.Map;

public class FeedAdapter extends BaseAdapter {
	/**
	 * View type codes used by getView. getItemViewType only ever returns TYPE_ITEM or TYPE_AD,
	 * which matches the count of 2 from getViewTypeCount, so ListView only recycles a row into
	 * another row of the same kind.
	 */
	private static final int TYPE_ITEM = 0;
	private static final int TYPE_AD = 1;
	private static final int TYPE_EXTRA = 2;

	final Context context;
	private final LayoutInflater inflater;
	/**
	 * Square bounds, from DensityUtil for 48dp, given to the cached time and hot drawables.
	 */
	private final int iconSize;
	private final TrackPage data;
	protected Drawable timeDrawable;
	protected Drawable hotDrawable;

	/**
	 * Keys are row positions, and a key's presence marks that row as playing. The caller's map
	 * object is kept, so changes the caller makes show on the next getView.
	 */
	private Map<Integer, ImageView> playingMap;

	public FeedAdapter(Context context, TrackPage data, Map<Integer, ImageView> playingMap) {
		super();
		this.context = context;
		this.data = data;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		iconSize = DensityUtil.dpToPx(context, 48);
		this.playingMap = playingMap;
	}

	@Override
	public int getCount() {
		return data.getTracks().size();
	}

	@Override
	public Object getItem(int position) {
		return data.getTracks().get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TrackPage.Track track = data.getTracks().get(position);
		ItemViewHolder itemHolder = null;
		AdViewHolder adHolder = null;
		// The kind chosen here selects both the holder to build or reuse and the fill branch
		// below. A recycled view is expected to carry the holder of the same kind in its tag.
		int type = getItemViewType(position);
		if (convertView == null) {
			switch (type) {
			case TYPE_ITEM:
				itemHolder = new ItemViewHolder();
				convertView = inflater.inflate(R.layout.lingshenglist_item,
						parent, false);
				itemHolder.title = convertView
						.findViewById(R.id.textView1);
				itemHolder.author = convertView
						.findViewById(R.id.textView2);
				itemHolder.hits = convertView
						.findViewById(R.id.textView3);
				itemHolder.duration = convertView
						.findViewById(R.id.textView4);
				itemHolder.number = convertView
						.findViewById(R.id.textNum);
				itemHolder.playButton = convertView
						.findViewById(R.id.play_btn);
				convertView.setTag(itemHolder);
				break;
			case TYPE_EXTRA:
				break;
			case TYPE_AD:
				adHolder = new AdViewHolder();
				convertView = inflater
						.inflate(R.layout.aditem, parent, false);
				adHolder.title = convertView
						.findViewById(R.id.adtitle);
				adHolder.icon = convertView
						.findViewById(R.id.adicon);
				adHolder.thumb = convertView
						.findViewById(R.id.adthumb);
				adHolder.action = convertView.findViewById(R.id.adgo);
				convertView.setTag(adHolder);
				break;
			}
		} else {
			switch (type) {
			case TYPE_ITEM:
				itemHolder = (ItemViewHolder) convertView.getTag();
				break;
			case TYPE_EXTRA:
				break;
			case TYPE_AD:
				adHolder = (AdViewHolder) convertView.getTag();
				break;
			}
		}

		switch (type) {
		case TYPE_ITEM:
			itemHolder.title.setText(track.getTitle());
			itemHolder.author.setText(track.getArtist());
			itemHolder.hits.setText(track.getHits());
			itemHolder.duration.setText(track.getDuration());
			// Positions are zero-based, so position 0 shows "1".
			itemHolder.number.setText((position + 1) + "");
			itemHolder.number.setVisibility(View.VISIBLE);
			break;
		case TYPE_EXTRA:
			break;
		case TYPE_AD:
			// Ad rows require the context to be a MainActivity, whose screen width and image
			// loader are used. Any other context makes this cast throw ClassCastException.
			final MainActivity activity = (MainActivity) context;
			final AdInfo ad = track.getAd();
			int count = ad.title.length();
			SpannableStringBuilder string = new SpannableStringBuilder(ad.title
					+ "\n" + ad.description);
			// The spans cover only the first count characters, which are the ad title. With the
			// title "Sale", indices 0 to 4 get black text at 17dp, while the description after the
			// newline keeps the view's own style.
			string.setSpan(new RelativeSizeSpan(1.0f), 0, count, 0);
			string.setSpan(new ForegroundColorSpan(0xff000000), 0, count,
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			string.setSpan(new AbsoluteSizeSpan(DensityUtil.dpToPx(context, 17)), 0,
					count, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

			adHolder.title.setText(string);

			File dir = StorageManager.getInstance().getImageDir();
			// This local 60dp size shadows the 48dp field and applies only to the ad icon.
			int iconSize = DensityUtil.dpToPx(context, 60);
			DiskRequest iconRequest = new DiskRequest(new File(dir, ad.iconUrl));
			iconRequest.setSize(iconSize, iconSize);
			iconRequest.setCompressFormat(CompressFormat.JPEG);
			iconRequest.setUrl(ad.iconUrl);
			int screenWidth = activity.getScreenWidth()
					- DensityUtil.dpToPx(activity, 0);
			// The thumbnail fills the screen width and keeps the ad's aspect ratio. For a width of
			// 1080, ad.width 540 and ad.height 300, thumbH is 1080 / 540 * 300 = 600. Float
			// division keeps fractions until the cast truncates.
			int thumbH = (int) ((float) screenWidth / ad.width * ad.height);
			DiskRequest thumbRequest = new DiskRequest(new File(dir, ad.thumbFileName));
			thumbRequest.setSize(screenWidth, thumbH);
			thumbRequest.setCompressFormat(CompressFormat.JPEG);
			thumbRequest.setUrl(ad.thumbUrl);

			// App-type ads get the download label; every other type gets the view label.
			if (ad.type.equals(AdInfo.AdType.app.name())) {
				adHolder.action.setText("点击下载");
			} else {
				adHolder.action.setText("点击查看");
			}
			// A fresh listener is set on each bind, replacing the one a recycled row held for an
			// earlier ad.
			convertView.setOnClickListener(new AdClickListener(this, ad));
			activity.getImageLoader().displayImage(iconRequest, adHolder.icon);
			activity.getImageLoader().displayImage(thumbRequest, adHolder.thumb);
			break;
		}

		
        // itemHolder stays null for ad rows, so only track rows get a play-state icon. The icon is
        // left unchanged when there is no map.
        if (playingMap != null && itemHolder != null && itemHolder.playButton != null) {
            if (playingMap.keySet().contains(position)) {
                itemHolder.playButton.setImageResource(R.drawable.media_play);
            } else {
                itemHolder.playButton.setImageResource(R.drawable.media_stop);
            }
        }
 
		return convertView;

	}
	/**
	 * 开启下载APK服务
	 */
	void startDownload(String url) {
		try {
			// Starts DownApkService with a fixed app name and the given URL as extras. Any
			// exception from building or starting the intent is printed and swallowed, so callers
			// get no failure signal.
			Intent intent = new Intent(context, DownApkService.class);
			intent.putExtra("Key_App_Name", "安卓铃声");
			intent.putExtra("Key_Down_Url", url);
			context.startService(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public int getItemViewType(int position) {
		TrackPage.Track track = (TrackPage.Track) getItem(position);
		// A row is an ad only when its track has a non-null AdInfo; a track without one becomes a
		// plain item row.
		boolean isAD = track.getAd() != null && !track.getAd().equals("null");
		int result;
		if (isAD) {
			result = TYPE_AD;
		} else {
			result = TYPE_ITEM;
		}
		return result;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	private Drawable getTimeDrawable(Context context) {
		// Loads the drawable once with square iconSize bounds and caches it in the field; later
		// calls return that same instance.
		if (timeDrawable != null) {
			return timeDrawable;
		}
		timeDrawable = context.getResources().getDrawable(R.drawable.time);
		timeDrawable.setBounds(0, 0, iconSize, iconSize);
		return timeDrawable;
	}

	private Drawable getHotDrawable(Context context) {
		// Same lazy caching as getTimeDrawable, for the hot icon.
		if (hotDrawable != null) {
			return hotDrawable;
		}
		hotDrawable = context.getResources().getDrawable(R.drawable.hot);
		hotDrawable.setBounds(0, 0, iconSize, iconSize);
		return hotDrawable;
	}

	/**
	 * Views of a track row, found once at inflation and kept in the row's tag.
	 */
	static class ItemViewHolder {
		TextView title;
		TextView author;
		TextView hits;
		TextView duration;
		TextView number;
		ImageView playButton;
	}


	/**
	 * Views of an ad row, kept the same way in the ad row's tag.
	 */
	static class AdViewHolder {
		TextView title;
		RoundedImageView icon;
		RecyclingImageView thumb;
		TextView action;
	}
}
