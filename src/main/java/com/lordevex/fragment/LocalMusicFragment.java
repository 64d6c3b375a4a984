/*
 * Shows the ringtone files found on the device in a load-more list, filled by LocalRingLoader and
 * filtered by the text in the search box. Each keystroke stores the text in searchKey and restarts
 * the loader, which onCreateLoader builds from that key; onLoadFinished swaps the results into
 * items and refreshes the adapter. Expanding a row plays it and collapsing stops it
 * (LocalMusicSlideListener), and the row buttons play, set, edit or delete
 * (LocalMusicItemButtonListener). Finished playback can move on to the next row
 * (LocalMusicCompletionListener). These helpers read listView, adapter, items and
 * imageViewsByPosition directly through package access.
 */
package com.lordevex.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.LoaderManager.LoaderCallbacks;
import android.support.v4.content.Loader;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.synoro.libary.activity.AbstractFragmentActivity;
import com.lordevex.R;
import com.lordevex.activity.ChooseContactActivity;
import com.lordevex.activity.MainActivity;
import com.lordevex.activity.RingdroidEditActivity;
import com.lordevex.loader.LocalRingLoader;
import com.lordevex.model.MediaItem;
import com.lordevex.ui.LoadMoreListView;
import com.lordevex.ui.RingChoiceDialogHelper;
import com.lordevex.util.RingtoneUtil;
import com.lordevex.widget.LocalRingAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 本地音乐展示
 */
public class LocalMusicFragment extends BaseFragment implements
		LoaderCallbacks<List<MediaItem>>, TextWatcher {

	/** The list's loader, started on creation and restarted by the filter. */
	private static final int LOADER_ID = 987654322;
	// 请求代码区分标记
	private static final int REQUEST_EDIT = 1;
	/**
	 * Request codes passed to startActivityForResult for the editor and the contact chooser.
	 */
	private static final int REQUEST_CHOOSE_CONTACT = 2;

	// 本地铃声展示页面，一个listView展示所有铃声
	// listView 可加载更多
	LoadMoreListView listView;
	// 展示本地铃声自定义的adapter
	LocalRingAdapter adapter;
	// 本地铃声的数据源，按照adapter的需要组装好
	final ArrayList<MediaItem> items = new ArrayList<MediaItem>();

	// listview 搜索框
	private EditText searchEdit;
	/**
	 * Filter text handed to each new LocalRingLoader; null until the first text change.
	 */
	private String searchKey = null;

	/**
	 * Maps list position to the icon currently shown as playing. LocalMusicSlideListener resets and
	 * clears it on every expand and collapse.
	 */
	Map<Integer, ImageView> imageViewsByPosition = new HashMap<Integer, ImageView>();
	
	@Override
	public AbstractFragmentActivity getHostActivity() {
		return getMainActivity();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Clears the playing-icon map when the host activity is created, so icon views kept from
		// an earlier view are not reused.
		imageViewsByPosition.clear();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater
				.inflate(R.layout.local_ring_list, container, false);

		listView = v.findViewById(R.id.media_select_listview);
		// 加载更多时直接结束加载
		listView.setOnLoadMoreListener(new LocalMusicLoadMoreListener(this));

		// 展示本地铃声自定义的adapter
		adapter = new LocalRingAdapter(context, items, imageViewsByPosition);
		// 添加一套listview动画效果
		com.nhaarman.listviewanimations.swinginadapters.prepared.SwingBottomInAnimationAdapter animAdapter = new com.nhaarman.listviewanimations.swinginadapters.prepared.SwingBottomInAnimationAdapter(
				adapter);
		// The wrapper animates rows sliding in from the bottom, starting after 500 ms; it gets the
		// list through setAbsListView before becoming the list's adapter. Data changes are still
		// announced on the inner LocalRingAdapter.
		animAdapter.setInitialDelayMillis(500L);
		animAdapter.setAbsListView(listView);
		listView.setAdapter(animAdapter);

		// listview 子项中的按钮事件
		listView.setOnItemButtonClickListener(new LocalMusicItemButtonListener(this),
				R.id.buttonA,// 播放
				R.id.buttonB,// 设置铃声
				R.id.buttonC,// 编辑铃声、裁剪
				R.id.buttonD// 删除
		);

		listView.setOnScrollListener(new LocalMusicScrollListener(this));
		// 播放、停止的监听
		listView.setExpandListener(new LocalMusicSlideListener(this));

		searchEdit = v.findViewById(R.id.local_search_key);
		// 顶部搜索框变化，动态搜索本地铃声
		searchEdit.addTextChangedListener(this);

		// initLoader reuses an existing loader with this ID if there is one; otherwise it calls
		// onCreateLoader with the current searchKey.
		getLoaderManager().initLoader(LOADER_ID, null, this);
		return v;
	}

	/**
	 * Registers a completion listener on the host's current player that points at the following
	 * row (position + 1) and the given icon, which may be null.
	 */
	public void playNext(int position, ImageView v) throws Exception {
		getMainActivity().getCurrentPlayer().setOnCompletionListener(new LocalMusicCompletionListener(this, v, position + 1));
	}

	public void playFile(int position, String fullName, ImageView v) {

		// Playback is started first and the completion listener set afterwards; any exception from
		// that second step shows the last-track toast.
		getMainActivity().playFile(new File(fullName));
		try {
			playNext(position, v);
		} catch (Exception e) {// 播放到最后一首了，亲
			Toast.makeText(context, "已经播放到最后一首了，亲", Toast.LENGTH_SHORT).show();
		}
	}

	@SuppressWarnings("unused")
	private void startRecording() {
		try {
			Intent intent = new Intent(Intent.ACTION_EDIT, Uri.parse("record"));
			intent.setClass(context, RingdroidEditActivity.class);
			startActivityForResult(intent, REQUEST_EDIT);
		} catch (Exception e) {
			Toast.makeText(context, "您的手机不支持录音！", Toast.LENGTH_SHORT).show();
			e.printStackTrace();
		}
	}

	void openEditor(String filename) {
		try {
			launchEditor(filename);
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("Ringdroid", "Couldn't start editor");
		}
	}

	/**
	 * Playback is stopped once the editor launch has been requested.
	 */
	private void launchEditor(String filename) {
		Intent intent = new Intent(Intent.ACTION_EDIT, Uri.parse(filename));
		intent.setClass(context, RingdroidEditActivity.class);
		startActivityForResult(intent, REQUEST_EDIT);
		// 进入编辑状态以前，需停止播放
		getMainActivity().stopPlaying();
	}

	/**
	 * Single-choice dialog over R.array.ring_sets with item 0 checked at first; the chooser
	 * records the selection and SetRingtoneConfirmListener acts on it when OK is pressed.
	 */
	void showSetRingtoneDialog(final MediaItem mediaItem) {

		final RingChoiceDialogHelper chooser = new RingChoiceDialogHelper();
		new AlertDialog.Builder(context)
				.setIcon(R.drawable.menu_settings)
				.setTitle("设置为")
				.setSingleChoiceItems(R.array.ring_sets, 0, chooser)
				.setPositiveButton(
						android.R.string.ok,
						new SetRingtoneConfirmListener(this,chooser,mediaItem))
				.setNegativeButton(android.R.string.cancel, new SetRingtoneCancelListener(this)
				).create().show();
	}

	/**
	 * Inserts the file as music through RingtoneUtil and opens ChooseContactActivity with the
	 * returned URI. A failure is only logged, and the method returns true either way.
	 */
	boolean chooseContact(String filename, long id) {
		// Go to contact chooser
		try {
			Intent intent = new Intent(Intent.ACTION_EDIT, RingtoneUtil.insertAsMusic(context, filename, id));
			intent.setClass(context, ChooseContactActivity.class);
			startActivityForResult(intent, REQUEST_CHOOSE_CONTACT);
		} catch (Exception e) {
			Log.e("Ringdroid", "Couldn't open Choose Contact window");
		}
		return true;
	}

	@Override
	public Loader<List<MediaItem>> onCreateLoader(int id, Bundle args) {
		return new LocalRingLoader(context, searchKey);
	}

	@Override
	public void onLoadFinished(Loader<List<MediaItem>> loader,
			List<MediaItem> results) {
		// A null result leaves the current list as it is. Otherwise the list is replaced rather
		// than appended, and the load-more footer is closed.
		if (results != null) {
			items.clear();
			items.addAll(results);
			adapter.notifyDataSetChanged();
			listView.onLoadMoreComplete();
		}
	}

	@Override
	public void onLoaderReset(Loader<List<MediaItem>> listLoader) {

	}

	@Override
	public void afterTextChanged(Editable editable) {

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// searchKey must be set before restartLoader, because the restart discards the old loader
		// and calls onCreateLoader, which reads it.
		searchKey = searchEdit.getText().toString();
		// 通知本地铃声的数据源发生变化
		getLoaderManager().restartLoader(LOADER_ID, null, this);
	}

	public MainActivity getMainActivity(){
		return (MainActivity)getActivity();
	}

	@Override
	protected void onViewAttached(View view) {

	}

	@Override
	public String getFragmentTitle() {
		return null;
	}

	@Override
	public View createEmptyView(LayoutInflater inflater, ViewGroup container) {
		return null;
	}

	@Override
	public void onViewCreated(View view) {

	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onResume() {
		super.onResume();
	}
}
