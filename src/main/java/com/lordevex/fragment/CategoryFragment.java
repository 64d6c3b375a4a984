/*
 * Builds the left-hand category menu: a list of twelve icon-and-name rows with a search box above
 * it. The view is inflated and wired once, then cached in contentView and returned on later
 * onCreateView calls. A row click highlights that row, logs an analytics event for its position,
 * and asks the host MainActivity to show something. For position 0 that is the recommended tab;
 * for any other row it is the category whose numeric ID sits at the same index in category_id.
 * Touches on the search box go to SearchTouchListener, which reads searchBox, context and activity
 * from this fragment.
 */
package com.lordevex.fragment;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;

import com.lordevex.R;
import com.lordevex.activity.MainActivity;
import com.lordevex.model.CategoryItem;
import com.lordevex.util.Constants;
import com.lordevex.widget.LeftCategoryAdapter;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 左边，分类目录，用到LeftCategoryAdapter
 */
public class CategoryFragment extends Fragment {

	/**
	 * Indexed in step with categoryIds and categoryIcons: row i of the list uses element i of
	 * each.
	 */
	private String[] categoryNames; // 页面分类名称
	private String[] categoryIds;   // 页面分类ID
	private Integer[] categoryIcons; // 页面分类图标
	private ListView listView;
	private LeftCategoryAdapter adapter;
	private View contentView; // 内容视图
	/**
	 * Row view currently drawn with list_select_bg; null until the first click.
	 */
	private View selectedView; // 选中的分类
	private Drawable searchIcon;
	private List<CategoryItem> categories;
	Context context;

	/**
	 * 左边顶部的搜索框
	 */
	AutoCompleteTextView searchBox;

	/**
	 * The MainActivity constructor sets this; a fragment recreated through the no-argument
	 * constructor takes it from its host when its views are built.
	 */
	MainActivity activity;

	public CategoryFragment() {
		super();
	}

	public CategoryFragment(MainActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Later calls reuse the cached view with its adapter, listeners and highlighted row.
		// initViews and initData must run before the two bind calls, which use the listView,
		// searchBox and adapter those methods set.
		if (contentView == null) {
			contentView = inflater.inflate(R.layout.left_contral, container,
					false);
			initViews();
			initData();
			bindAdapter();
			bindListeners();
		}
		
		return contentView;
	}

	private void initViews() {
		listView = contentView
				.findViewById(R.id.listview_left_category);
		//左边界面顶部的搜索框
		searchBox = contentView.findViewById(R.id.headeditText1);
		searchBox.setCursorVisible(true);
	}

	private void initData() {
		context = contentView.getContext();
		activity = (MainActivity) getActivity();
		searchIcon = getResources().getDrawable(R.drawable.search);

		// 加载左面板显示的内容名称，来源于字符数组：category_name
		categoryNames = context.getResources().getStringArray(
				R.array.category_name);
		categoryIds = context.getResources().getStringArray(
				R.array.category_id);
		// 加载左面板显示的图标
		categoryIcons = new Integer[] { R.drawable.btn_rec,// 推荐
				R.drawable.btn_hot,// 最热
				R.drawable.btn_newest,// 最新
				R.drawable.btn_popular,// 流行
				R.drawable.btn_television,// 电视剧
				R.drawable.btn_game,// 游戏铃声
				R.drawable.btn_msg,// 短信铃声
				R.drawable.btn_piano,// 古琴
				R.drawable.btn_dj,// DJ
				R.drawable.btn_gaoxiao, // 搞笑
				R.drawable.btn_userup,// 用户上传
				R.drawable.btn_other// 其他
		};

		categories = new ArrayList<CategoryItem>();
		// The icon array sets the row count at twelve, so category_name must hold at least twelve
		// entries or the loop throws ArrayIndexOutOfBoundsException.
		for (int i = 0; i < categoryIcons.length; i++) {
			categories.add(new CategoryItem(categoryIcons[i], categoryNames[i],
					null));
		}

		adapter = new LeftCategoryAdapter(context, categories);
	}

	private void bindAdapter() {
		listView.setAdapter(adapter);
	}
	
	private void bindListeners(){
		listView.setOnItemClickListener(new CategoryClickListener());
		searchBox.setOnTouchListener(touchListener);
	}

	/**
	 * Created along with the fragment; the listener keeps a reference to it and reads its fields
	 * only when touched, after initViews and initData have filled them.
	 */
	private View.OnTouchListener touchListener = new SearchTouchListener(
			CategoryFragment.this);

	class CategoryClickListener implements AdapterView.OnItemClickListener{
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
								long id) {//显示Category
			// The old highlight is cleared first, so only the last clicked row keeps the selection
			// colour.
			if (selectedView != null) {
				//染上颜色，区分选中与未选中
				selectedView.setBackgroundColor(getResources().getColor(R.color.Transparent));
			}
			//记录Category点击事件，有统计信息
			logCategory(position);
			selectedView = view;
			//染上颜色，区分选中与未选中
			selectedView.setBackgroundColor(getResources().getColor(R.color.list_select_bg));
			// Position 0 opens the tab page. Every other row needs its category_id entry to parse
			// as an integer, or Integer.parseInt throws NumberFormatException. For example,
			// clicking row 3 passes categoryIds[3] and categoryNames[3].
			switch (position) {
				case 0:
					activity.showFragmentWithTitle(new MainTabFragment(), categoryNames[position]);
					break;
				default:
					//跳转到MainActivity对应的显示Category上
					activity.showCategory(Integer.parseInt(categoryIds[position]), categoryNames[position]);
					break;
			}
		}
	}
	
	/**
	 * Maps each of the twelve row positions to its StatEvent name; any other position logs
	 * nothing.
	 */
	private void logCategory(int position) {
		switch (position) {
			case 0:
				MobclickAgent.onEvent(context, Constants.StatEvent.menu_recommend.name());
				break;
			case 1:
				MobclickAgent.onEvent(context, Constants.StatEvent.Menu_Hot.name());
				break;
			case 2:
				MobclickAgent.onEvent(context, Constants.StatEvent.Menu_News.name());
				break;
			case 3:
				MobclickAgent.onEvent(context, Constants.StatEvent.Menu_Popular.name());
				break;
			case 4:
				MobclickAgent.onEvent(context, Constants.StatEvent.Menu_Ad.name());
				break;
			case 5:
				MobclickAgent.onEvent(context, Constants.StatEvent.Menu_Game.name());
				break;
			case 6:
				MobclickAgent.onEvent(context, Constants.StatEvent.Menu_Msg.name());
				break;
			case 7:
				MobclickAgent.onEvent(context, Constants.StatEvent.Menu_Gq.name());
				break;
			case 8:
				MobclickAgent.onEvent(context, Constants.StatEvent.Menu_Dj.name());
				break;
			case 9:
				MobclickAgent.onEvent(context, Constants.StatEvent.Menu_Funny.name());
				break;
			case 10:
				MobclickAgent.onEvent(context, Constants.StatEvent.Menu_UserUpload.name());
				break;
			case 11:
				MobclickAgent.onEvent(context, Constants.StatEvent.Menu_Other.name());
				break;
		}
	}


}
