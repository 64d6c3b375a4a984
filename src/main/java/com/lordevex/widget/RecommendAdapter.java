/*
 * Binds AlbumInfo items to recommendation cards with title, description, date, play count, an
 * optional video button, tag chips and like, share and comment buttons. Each bind builds an
 * ActionViews bundle, stores it as the like view's tag, and gets a UMSocialService for the album
 * from share(); that service is passed to the comment, like and share listeners. The like icon is
 * set either at once or later from a LikeStatusListener callback. Image binding, row clicks and
 * tag clicks go to an optional OnRecommendActionListener.
 */
package com.lordevex.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.synoro.libary.ui.RecyclingImageView;
import com.synoro.libary.util.DensityUtil;
import com.lordevex.R;
import com.lordevex.model.AlbumInfo;
import com.lordevex.ui.FlowLayout;
import com.lordevex.ui.XCRoundRectImageView;
import com.lordevex.util.Constants;
import com.lordevex.util.HexUtil;
import com.umeng.socialize.bean.LikeStatus;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.RequestType;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.media.UMImage;

import java.util.ArrayList;
import java.util.List;

public class RecommendAdapter extends ArrayAdapter<AlbumInfo> {
	/**
	 * Set at construction to the length of the color array read from R.array.tagcolors.
	 */
	private int tagColorCount = 0;
	/**
	 * Tag chip padding: fillTags uses twice this on the left and right and once on the top and
	 * bottom.
	 */
	private int tagPadding = 0;
	private final LayoutInflater inflater;
	private final int[] tagColors;
	/**
	 * Package-visible so the click listeners can reach it. It may be null, in which case getView
	 * skips the image bind and the row click.
	 */
	OnRecommendActionListener listener;

	public static class ViewHolder {
		private TextView title;
		private TextView desc;
		private FlowLayout tagLayout;
		private XCRoundRectImageView image;
		private TextView date;
		private TextView hot;
		private ImageView like;
		private ImageView share;
		private ImageView comment;
		private ImageView play;
	}

	/**
	 * One bundle is made per bind. Its identity, stored as the like view's tag, tells late like
	 * results which bind they belong to.
	 */
	static class ActionViews {
		ImageView likeView;
		ImageView shareView;
		ImageView commentView;

		public ActionViews(ImageView likeView, ImageView shareView,
				ImageView commentView) {
			this.likeView = likeView;
			this.shareView = shareView;
			this.commentView = commentView;
		}

	}

	/**
	 * Callbacks for work the adapter leaves to its owner.
	 */
	public interface OnRecommendActionListener {

		/** 设置图片 */
		void onImageBind(RecyclingImageView image, AlbumInfo album);

		void onItemClick(int position, AlbumInfo album);

		void onTagClick(int position, AlbumInfo album, String tag);

	}

	public RecommendAdapter(Context context, int resource,
			List<AlbumInfo> objects) {
		super(context, resource, objects);
		inflater = (LayoutInflater) getContext().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		tagColors = context.getResources().getIntArray(R.array.tagcolors);
		tagColorCount = tagColors.length;
		tagPadding = DensityUtil.dpToPx(context, 5);
	}

	public void setListener(OnRecommendActionListener listener) {
		this.listener = listener;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		final AlbumInfo album = getItem(position);
		if (convertView == null) {
			holder = new ViewHolder();

			convertView = inflater.inflate(R.layout.rcd_fragment_item, parent,
					false);
			holder.title = convertView.findViewById(R.id.rcd_title);
			holder.desc = convertView
					.findViewById(R.id.rcd_desc_info);
			holder.tagLayout = convertView
					.findViewById(R.id.saerchgrid);
			holder.image = convertView
					.findViewById(R.id.rcd_img);
			holder.date = convertView.findViewById(R.id.rcd_date);
			holder.hot = convertView.findViewById(R.id.rcd_hot);
			holder.like = convertView.findViewById(R.id.rec_like);
			holder.share = convertView.findViewById(R.id.rec_share);
			holder.comment = convertView
					.findViewById(R.id.rec_comment);
			holder.play = convertView.findViewById(R.id.videoPlay);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		ActionViews actionViews = new ActionViews(holder.like, holder.share,
				holder.comment);
		// The like view names the bind it now serves, so a late result for a recycled row is dropped.
		holder.like.setTag(actionViews);
		// Must run after the tag is set, because share() may call showLikeStatus at once, and that
		// call checks the tag.
		final UMSocialService service = share(getContext(), actionViews, album);

		holder.title.setText(album.getTitle());
		holder.desc.setText("    " + album.getDescription());
		holder.date.setText(album.getDate());
		holder.hot.setText(album.getPlayCount() + " 次听过");
		// The video button shows only for a non-empty video URL. Hiding it otherwise keeps a
		// recycled row from showing the button of another album.
		if (!TextUtils.isEmpty(album.getVideoUrl())) {
			holder.play.setVisibility(View.VISIBLE);
			holder.play.setOnClickListener(new VideoPlayClickListener(this, album));
		} else {
			holder.play.setVisibility(View.GONE);
		}
		/**
		 * 设置图片
		 */
		if (listener != null) {
			listener.onImageBind(holder.image, album);
			convertView.setOnClickListener(new ItemClickListener(this, position, album));
		}

		if (album.getTags() != null) {
			fillTags(holder.tagLayout, position);
		}

		// The three action buttons get new listeners on every bind, so a recycled row acts on the
		// album it now shows.
		holder.comment.setOnClickListener(new CommentClickListener(this, service, album));

		holder.like.setOnClickListener(new LikeClickListener(this, service, actionViews, album));
		holder.share.setOnClickListener(new ShareClickListener(this, service, album));

		return convertView;
	}

	public View fillTags(FlowLayout flowView, int position) {

		if (flowView == null)
			return null;
		// Clearing first keeps a recycled layout from stacking the previous album's tags.
		flowView.removeAllViews();
		AlbumInfo album = getItem(position);
		ArrayList<String> tags = album.getTags();

		// Each chip's TagClickListener keeps the position, the list and its own index, and reads
		// the tag text only when clicked.
		for (int i = 0; i < tags.size(); i++) {
			String str = tags.get(i);
			TextView tv = new TextView(getContext());
			tv.setText(str);
			// With tagPadding at 5dp, a chip gets 10dp of padding on the left and right and 5dp on
			// the top and bottom.
			tv.setPadding(tagPadding * 2, tagPadding, tagPadding * 2, tagPadding);
			tv.setGravity(Gravity.CENTER);
			tv.setSingleLine(true);
			tv.setTextColor(getContext().getResources().getColor(R.color.tag_text_color));
			tv.setGravity(Gravity.CENTER);
			tv.setBackgroundResource(R.drawable.layout_bg);
			tv.setOnClickListener(new TagClickListener(this, position, tags, i));
			flowView.addView(tv);
		}

		return flowView;
	}

	void updateLikeState(ImageView likeView, LikeStatus likeType) {
        // Only LIKE and UNLIKE change the view; any other status leaves the icon and selection as
        // they were. The selected flag is what toggleLike later reads as the shown state.
        if (likeType == LikeStatus.LIKE) {
            likeView.setImageResource(R.drawable.like_icon_pressed);
            likeView.setSelected(true);
            likeView.invalidate();
        }

        if (likeType == LikeStatus.UNLIKE) {
            likeView.setImageResource(R.drawable.like_icon_normal);
            likeView.setSelected(false);
            likeView.invalidate();
        }
    }

	void toggleLike(ImageView likeView) {
        // Flips the icon and selection based on the current selected flag. LikeResultListener
        // calls this when a like change starts, before the service's result arrives through
        // showLikeStatus.
        if (likeView.isSelected()) {
            likeView.setImageResource(R.drawable.like_icon_normal);
            likeView.setSelected(false);
            likeView.invalidate();
        } else {
            likeView.setImageResource(R.drawable.like_icon_pressed);
            likeView.setSelected(true);
            likeView.invalidate();
        }
    }

	protected UMSocialService share(Context context, ActionViews actionViews,
			AlbumInfo album) {

		// A social service is fetched on each bind, with the album title as its descriptor.
		final UMSocialService mController = UMServiceFactory.getUMSocialService(album.getTitle(),
						RequestType.SOCIAL);
		UMImage logo = new UMImage(context,
				HexUtil.decodeHexString(album.getImageUrl()));
		logo.setTargetUrl(Constants.UrlConstants.ANDROID_RING_HOST);
		mController.setShareMedia(logo);

		// If the flag is unset, share text and a LikeStatusListener are registered and the icon
		// is set later from that callback. Otherwise the current result is applied at once.
		if (!mController.getEntity().initialized) {
			mController.setAppWebSite(Constants.UrlConstants.ANDROID_RING_HOST);
			mController.setShareContent(context
					.getResources().getString(R.string.share_txt)
					+ album.getDescription() + Constants.UrlConstants.ANDROID_RING_HOST);
			mController.initEntity(context,
					new LikeStatusListener(this, actionViews));
		} else {

			showLikeStatus(actionViews, mController.getEntity());

		}

		// Returned so getView can hand the same service to the comment, like and share listeners.
		return mController;

	}

	/**
	 * A null result, or one for a row that now shows another album, is ignored.
	 */
	synchronized void showLikeStatus(ActionViews actionViews, SocializeEntity result) {
        if (result != null && actionViews.likeView.getTag() == actionViews) {
            updateLikeState(actionViews.likeView, result.getLikeStatus());
        }
    }

}
