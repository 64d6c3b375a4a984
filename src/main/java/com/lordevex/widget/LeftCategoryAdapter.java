package com.lordevex.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lordevex.R;
import com.lordevex.model.CategoryItem;

import java.util.List;

/**
 * Lists categories as rows of an icon and a name taken from each CategoryItem.
 */
public class LeftCategoryAdapter extends BaseAdapter {
	private final Context context;
	private final List<CategoryItem> categories;
	private final LayoutInflater inflater;

	private static class ViewHolder {
		ImageView icon;
		TextView name;
	}

	/**
	 * The list is kept by reference; changes to it show after the next layout pass.
	 */
	public LeftCategoryAdapter(Context context, List<CategoryItem> categories) {
		this.context = context;
		this.categories = categories;
		this.inflater = LayoutInflater.from(this.context);
	}

	/**
	 * How many items are in the data set represented by this Adapter.
	 * 
	 * @return Count of items.
	 */
	@Override
	public int getCount() {
		// A null list counts as empty, so getView is never called with a position in that case.
		return categories != null ? categories.size() : 0;
	}

	/**
	 * Get the row id associated with the specified position in the list.
	 * 
	 * @param position
	 *            The position of the item within the adapter's data set whose
	 *            row id we want.
	 * @return The id of the item at the specified position.
	 */
	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids shift when items are inserted or removed.
		return position;
	}

	/**
	 * Get a View that displays the data at the specified position in the data
	 * set. You can either create a View manually or inflate it from an XML
	 * layout file. When the View is inflated, the parent View (GridView,
	 * ListView...) will apply layout parameters defined in the cell's XML
	 * layout file. You can also keep a reference to the inflated View to
	 * facilitate UI actions on the embedded components in the row.
	 * 
	 * @param position
	 *            The position of the item within the adapter's data set of the
	 *            item whose view we want.
	 * @param convertView
	 *            The old view to reuse, if possible. Note: You should check
	 *            that this view is non-null and of an appropriate type before
	 *            using. If it is not possible to convert this view to display
	 *            the correct data, this method can create a new view.
	 * @param parent
	 *            The parent that this view will eventually be attached to
	 * @return A View corresponding to the data at the specified position.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Every call inflates a new row and replaces convertView, so no state carries over from a
		// recycled row.
		ViewHolder holder = new ViewHolder();
		convertView = inflater.inflate(R.layout.left_contral_item, null);
		holder.icon = convertView
				.findViewById(R.id.left_category_item_img);
		holder.name = convertView
				.findViewById(R.id.left_category_item_name);
		convertView.setTag(holder);
		holder.icon.setImageResource(categories.get(position).getIconRes());
		holder.name.setText(categories.get(position).getName());
		return convertView;
	}

	@Override
	public Object getItem(int position) {
		// Always returns null; callers read the category from their own list instead.
		return null;
	}

}
