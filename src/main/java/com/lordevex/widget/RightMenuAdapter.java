/*
 * Binds MenuItem entries to rows with an icon and a message, reusing inflated rows through a
 * ViewHolder kept in each view's tag. A null list shows as empty.
 */
package com.lordevex.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lordevex.R;
import com.lordevex.model.MenuItem;

import java.util.List;

public class RightMenuAdapter extends BaseAdapter {

	private Context context;
	private List<MenuItem> categories;
	private LayoutInflater inflater;

	private static class ViewHolder {
		ImageView icon;
		TextView msg;
	}

	public RightMenuAdapter(Context context,
			List<MenuItem> categories) {
		this.context = context;
		this.categories = categories;
		this.inflater = LayoutInflater.from(this.context);
	}

	@Override
	public int getCount() {
		return categories != null ? categories.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return categories.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			// Inflated with a null parent, so the layout_ attributes on the row's root element in
			// the XML are not applied.
			convertView = inflater.inflate(R.layout.right_contral_item, null);
			holder.icon = convertView
					.findViewById(R.id.right_permsg_center_item_img);
			holder.msg = convertView
					.findViewById(R.id.right_permsg_center_item_msg);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Both views are rebound on every call, so a recycled row shows only the current item.
		holder.icon.setImageResource(categories.get(position).getIconRes());
		holder.msg.setText(categories.get(position).getMessage());
		return convertView;
	}

}
