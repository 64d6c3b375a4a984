/*
 * Builds the settings side menu: a list of icon-and-title entries from a string array, plus a
 * footer holding the continuous-play switch. onCreateView inflates and wires everything once and
 * caches the root view, so later calls return the same view. Menu taps highlight the tapped row
 * and then open the local ringtone or music page, the system sound dialog, feedback, an update
 * check, the store page or the about dialog. The system sound flow goes through
 * RingtonePickListener, which starts the picker with one of the three request codes.
 * onActivityResult then sets the matching default sound.
 */
package com.lordevex.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.synoro.libary.activity.AbstractFragmentActivity;
import com.synoro.libary.common.PreferenceHelper;
import com.synoro.libary.utils.AppInfoUtils;
import com.lordevex.R;
import com.lordevex.activity.MainActivity;
import com.lordevex.model.MenuItem;
import com.lordevex.ui.RingChoiceDialogHelper;
import com.lordevex.ui.Switch;
import com.lordevex.util.Constants;
import com.lordevex.widget.RightMenuAdapter;
import com.umeng.analytics.MobclickAgent;
import com.umeng.fb.FeedbackAgent;
import com.umeng.update.UmengUpdateAgent;

import java.util.ArrayList;
import java.util.List;

public class SettingsFragment extends BaseFragment {
	/**
	 * Request codes for the system sound picker. RingtonePickListener passes them, and
	 * onActivityResult maps each one back to a RingtoneManager type.
	 */
	public static final int REQUEST_RINGTONE = 0;
	public static final int REQUEST_ALARM = 1;
	public static final int REQUEST_NOTIFICATION = 2;
	/**
	 * The row currently shown as selected; the next menu tap resets its background before
	 * highlighting the new row.
	 */
	private View selectedItemView;
	private View rootView;
	private ListView menuListView;
	private String[] menuTitles;
	private Integer[] menuIcons;
	private RightMenuAdapter menuAdapter;
	private LinearLayout footerView;
	private Switch continuousPlaySwitch;

	/**
	 * Context of the inflated root view, set in initMenuData and null before the first
	 * onCreateView. UpdateResponseListener uses it for its toasts and the update dialog.
	 */
	Context viewContext;
	private List<MenuItem> menuItems;

	@Override
	public AbstractFragmentActivity getHostActivity() {
		return getMainActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The views are built only once; a later call returns the cached rootView with its adapter
		// and listeners already in place.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.right_contral, container,
					false);
			// Inflated without a parent because bindAdapter attaches it to the list as a footer.
			footerView = (LinearLayout) inflater.inflate(R.layout.right_foot,
					null);
			// The order matters. bindViews needs both inflated views, and initMenuData needs
			// rootView for its context. bindAdapter needs the adapter, and setListeners needs
			// viewContext and the switch.
			bindViews();
			initMenuData();
			bindAdapter();
			setListeners();
		}
		return rootView;
	}

	private void bindViews() {
		menuListView = rootView
				.findViewById(R.id.right_permsg_center_listview);
		continuousPlaySwitch = footerView
				.findViewById(R.id.continuousplay);
	}

	private void initMenuData() {
		viewContext = this.rootView.getContext();
		menuTitles = viewContext.getResources().getStringArray(R.array.msg_center);
		// Icons pair with titles by index, so the msg_center array may hold at most these seven
		// entries; an eighth title would throw ArrayIndexOutOfBoundsException in the loop below.
		menuIcons = new Integer[] { R.drawable.menu_local_ring,
				R.drawable.menu_local_music, R.drawable.menu_settings,
				R.drawable.menu_feedback, R.drawable.menu_update,
				R.drawable.menu_zhan, R.drawable.menu_about };
		menuItems = new ArrayList<MenuItem>();
		for (int i = 0; i < menuTitles.length; i++) {
			menuItems.add(new MenuItem(menuIcons[i],
					menuTitles[i]));
		}
		menuAdapter = new RightMenuAdapter(viewContext, menuItems);
	}

	private void bindAdapter() {
		// Added before setAdapter. Passing false for isSelectable keeps the footer from acting as
		// a menu item.
		menuListView.addFooterView(footerView, null, false);
		menuListView.setAdapter(menuAdapter);
	}

	@Override
	public void setListeners() {
		menuListView.setOnItemClickListener(new MenuItemClickListener());
		// The switch starts from the stored preference, which is true when nothing was saved. The
		// listener is attached after setChecked so this initial value is not written back.
		continuousPlaySwitch.setChecked(PreferenceHelper.getInstance().getBoolean(viewContext, "continuousplay", true));
		continuousPlaySwitch
				.setOnCheckedChangeListener(new ContinuousPlayListener(this));
	}

	// 显示帮助对话框
	private void showHelpDialog() {
		View view = getMainActivity().getLayoutInflater().inflate(
				R.layout.help, null);
		TextView appInfoText = view.findViewById(R.id.textView2);
		appInfoText.setOnClickListener(new HelpClickListener(this));
		new AlertDialog.Builder(context)
				.setTitle(
						String.format("%s %s", context.getResources()
								.getString(R.string.app_name), AppInfoUtils
								.getVersionName(context)))
				.setView(view).setPositiveButton("确定", null)
				.setNegativeButton("取消", null).show();
	}

	private void showAboutDialog() {
		View view = getMainActivity().getLayoutInflater().inflate(
				R.layout.about, null);
		TextView appInfoText = view.findViewById(R.id.textView2);
		appInfoText.setOnClickListener(new AboutClickListener(this));
		TextView messageText = view.findViewById(R.id.about_msg1);
		Resources res = context.getResources();
		// Joins six intro strings, with a blank line after the first and one line for each of the
		// rest.
		messageText.setText(String.format("%s\n\n%s\n%s\n%s\n%s\n%s",
				res.getString(R.string.app_intro1),
				res.getString(R.string.app_intro2),
				res.getString(R.string.app_intro3),
				res.getString(R.string.app_intro4),
				res.getString(R.string.app_intro5),
				res.getString(R.string.app_intro6)));
		new AlertDialog.Builder(context)
				.setIcon(R.drawable.ic_launcher)
				.setTitle(
						String.format("%s V%s", context.getResources()
								.getString(R.string.app_name), AppInfoUtils
								.getVersionName(context)))
				.setView(view).setPositiveButton("确定", null)
				.setNegativeButton("取消", null).show();
	}

	/**
	 * 抒写一封邮件给制作者
	 */
	final void sendFeedbackEmail() {
		// Any exception from building or starting the intent is printed and otherwise ignored.
		try {
			Intent it = new Intent(Intent.ACTION_SEND);
			it.putExtra(Intent.EXTRA_EMAIL,
					new String[] { getString(R.string.app_email) });
			// The message/rfc822 type limits the chooser to apps that handle email messages.
			it.setType("message/rfc822");
			startActivity(Intent.createChooser(it, "请选择邮件"));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 铃声选择对话框
	 */
	private void showRingtoneDialog() {
		// The helper is the single-choice listener. RingtonePickListener later reads its
		// getSelectedIndex when OK is pressed.
		final RingChoiceDialogHelper helper = new RingChoiceDialogHelper();
		// The list starts with item 0 checked, so OK without a tap picks the ringtone type.
		new AlertDialog.Builder(context)
				.setIcon(R.drawable.menu_settings)
				.setTitle("系统铃声设置")
				.setSingleChoiceItems(R.array.sys_ring_sets, 0, helper)
				.setPositiveButton(android.R.string.ok,
						new RingtonePickListener(this, helper))
				.setNegativeButton(android.R.string.cancel,
						new RingtonePickCancelListener(this)).create().show();
	}

	private void checkUpdate() {
		UmengUpdateAgent.update(getMainActivity());
		// With the automatic popup turned off, UpdateResponseListener decides whether to show the
		// update dialog or a toast.
		UmengUpdateAgent.setUpdateAutoPopup(false);
		UmengUpdateAgent.setUpdateListener(new UpdateResponseListener(this));
	}

	// 选择铃声
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled picks are ignored, and super.onActivityResult is reached only for RESULT_OK.
		if (resultCode == Activity.RESULT_OK) {
			Uri uri = null;
			switch (requestCode) {
			case REQUEST_RINGTONE:
				try {

					// The picker returns the chosen URI as an extra. A null URI leaves the default
					// sound unchanged, and any exception, including one from a null data intent,
					// is swallowed.
					uri = data
							.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
					if (uri != null) {
						RingtoneManager
								.setActualDefaultRingtoneUri(context,
										RingtoneManager.TYPE_RINGTONE,uri);						
					}
					

				} catch (Exception e) {
				}

				break;
			case REQUEST_ALARM:
				try {

					// Same steps as the ringtone case, applied to the alarm default.
					uri = data
							.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
					if (uri != null) {
						RingtoneManager
								.setActualDefaultRingtoneUri(context,
										RingtoneManager.TYPE_ALARM,uri);
					}

				} catch (Exception e) {
				}
				break;

			case REQUEST_NOTIFICATION:
				try {

					// Same steps again, applied to the notification default.
					uri = data
							.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
					if (uri != null) {
						RingtoneManager
								.setActualDefaultRingtoneUri(
										context,
										RingtoneManager.TYPE_NOTIFICATION,uri);						
					}				

				} catch (Exception e) {
				}
				break;
			}
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	public MainActivity getMainActivity() {
		// The cast requires the host to be MainActivity; it is used here for the inflater, the
		// feedback agent, navigation and the update check.
		return (MainActivity) getActivity();
	}

	class MenuItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(
				AdapterView<?> parent,
				final View view,
				int position, long id) {
			// The selection highlight is kept by hand: the previous row turns transparent and the
			// tapped row gets list_select_bg.
			if (selectedItemView != null) {
				selectedItemView.setBackgroundColor(getResources().getColor(
						R.color.Transparent));
			}
			selectedItemView = view;
			selectedItemView.setBackgroundColor(getResources().getColor(
					R.color.list_select_bg));

			// Positions follow the order of the menu entries built in initMenuData. Each case logs
			// an analytics event before acting, except position 5, which opens the store page
			// directly.
			switch (position) {
			case 0:// 本地铃声
				MobclickAgent.onEvent(viewContext,
						Constants.StatEvent.Menu_Local.name());
				getMainActivity().showFragmentWithTitle(
						new LocalRingtoneFragment(), "本地铃声");
				break;
			case 1:// 本地音乐
				MobclickAgent.onEvent(viewContext,
				   Constants.StatEvent.Menu_Local.name());
				getMainActivity().showFragmentWithTitle(
				        new LocalMusicFragment(),
				          "本地音乐");
				break;
			case 2:
			    MobclickAgent.onEvent(viewContext,
			      Constants.StatEvent.Menu_Sys.name());
			    // 系统铃声
				showRingtoneDialog();
				break;
			case 3:// 意见反馈
				MobclickAgent.onEvent(viewContext,
						Constants.StatEvent.Menu_Fback.name());
				// The feedback agent belongs to MainActivity, so this tap depends on the host
				// being that activity.
				final FeedbackAgent agent = getMainActivity()
						.getFeedbackAgent();
				agent.startFeedbackActivity();
				break;
			case 4:
				MobclickAgent.onEvent(viewContext, Constants.StatEvent.Menu_Update.name());
				checkUpdate();
				break;
			case 5:
				// Opens the app's market details page; if no app can handle it, startActivity
				// throws, and the exception is printed and ignored.
				try {
					Intent it = new Intent(
							Intent.ACTION_VIEW,
							Uri.parse("market://details?id=com.lordevex"));
					startActivity(it);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case 6:
				MobclickAgent.onEvent(
				viewContext, Constants.StatEvent.Menu_About.name());
				showAboutDialog();
				break;

			}
		}
	}

	@Override
	public void initData() {

	}

	@Override
	public String getTitleText() {
		return null;
	}

	@Override
	public View createTitleView(LayoutInflater inflater, ViewGroup container) {
		return null;
	}

	@Override
	protected void findViews(View parent) {

	}

	@Override
	public void setupViews(View parent) {

	}

	class DefaultClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			default:
				break;
			}
		}
	}	

}
