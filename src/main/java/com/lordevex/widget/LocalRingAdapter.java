/*
 * Binds a list of MediaItem entries to rows showing a one-based number, a styled two-part title, a
 * subtitle of formatted duration and album, and a play or stop icon. Rows are reused through a
 * ViewHolder stored in the view's tag. The icon reflects whether the row's position is a key in
 * the playing map shared with the caller.
 */
package com.lordevex.widget;

import android.content.Context;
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

import com.synoro.libary.util.DensityUtil;
import com.synoro.libary.util.FormatUtil;
import com.lordevex.R;
import com.lordevex.model.MediaItem;

import java.util.ArrayList;
import java.util.Map;

public class LocalRingAdapter extends BaseAdapter {

	private Context context;

	private ArrayList<MediaItem> rings;

	/**
	 * Row positions mapped to image views; only the keys are read here, to pick each row's icon.
	 */
	private Map<Integer, ImageView> playingMap;

	private LayoutInflater inflater;

	public LocalRingAdapter(Context context, ArrayList<MediaItem> rings,
			Map<Integer, ImageView> playingMap) {
		this.context = context;
		this.rings = rings;
		this.playingMap = playingMap;
		this.inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public int getCount() {
		return rings.size();
	}

	public Object getItem(int position) {
		return rings.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		final MediaItem ring = rings.get(position);

		ViewHolder holder;
		// Views are looked up once when a row is inflated. A recycled row reuses the holder from
		// its tag, which is why every field below is rebound on each call.
		if (convertView == null) {
			holder = new ViewHolder();

			convertView = inflater.inflate(R.layout.local_ring_list_item,
					parent, false);
			holder.title = convertView.findViewById(R.id.textView1);
			holder.subtitle = convertView
					.findViewById(R.id.textView2);
			holder.number = convertView.findViewById(R.id.ring_num);
			holder.playButton = convertView
					.findViewById(R.id.play_btn);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.number.setText((position + 1) + "");

		/** 使用SpannableStringBuilder生成标题和副标题 **/
		int count = ring.getTitle().length();
		// The title and artist are separated by a blank line, and the spans cover only the first
		// count characters. For the title "Rain", indices 0 to 4 are black at 17dp, and the artist
		// keeps the default style.
		SpannableStringBuilder string = new SpannableStringBuilder(ring.getTitle()
				+ "\n\n" + ring.getArtist());
		string.setSpan(new RelativeSizeSpan(1f), 0, count, 0);
		string.setSpan(new ForegroundColorSpan(0xff000000), 0, count,
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		string.setSpan(new AbsoluteSizeSpan(DensityUtil.dpToPx(context, 17)), 0, count,
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		holder.title.setText(string);
		// The duration text comes from FormatUtil.format, and the album follows after a blank
		// line, the same spacing the title view uses.
		holder.subtitle.setText(String.format("%s\n\n%s",
				FormatUtil.format(ring.getDuration()), ring.getAlbum()));
		// Positions in the map get media_play and all others media_stop. When there is no map, the
		// icon is left as it was.
		if (playingMap != null) {
			if (playingMap.keySet().contains(position)) {
				holder.playButton.setImageResource(R.drawable.media_play);
			} else {
				holder.playButton.setImageResource(R.drawable.media_stop);
			}
		}

		return convertView;
	}

	static class ViewHolder {
		TextView title;
		TextView subtitle;
		TextView number;
		ImageView playButton;
	}
}
