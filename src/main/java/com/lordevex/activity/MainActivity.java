/*
 * Builds the main screen in a DrawerLayout. initViews finds the drawer and the title, and initData
 * puts the categories in the left frame, the settings in the right frame and the main tabs in the
 * content. loadData then shows the splash and runs the user check. Navigation goes through
 * showFragmentWithTitle, which sets the header text, replaces the content page and closes both
 * drawers. Playback uses the single MediaPlayer owned by LordeVexApplication: playFile reuses it
 * through reset, and onDestroy releases it, so the next getPlayer creates a new one.
 */
package com.lordevex.activity;

import android.app.AlertDialog;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.widget.TextView;

import com.lordevex.R;
import com.lordevex.fragment.CategoryFragment;
import com.lordevex.fragment.IntegerRingListFragment;
import com.lordevex.fragment.MainTabFragment;
import com.lordevex.fragment.SettingsFragment;
import com.lordevex.fragment.SplashFragment;
import com.lordevex.fragment.StringRingListFragment;
import com.lordevex.model.AlbumInfo;
import com.lordevex.model.TrackPage;
import com.lordevex.util.HexUtil;
import com.umeng.fb.FeedbackAgent;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.RequestType;
import com.umeng.socialize.controller.UMServiceFactory;

import java.io.File;

/**
 * The launcher: header with the two drawer buttons and the title, categories in the left drawer,
 * the menu in the right one, and the pages in the content. Tracks play through the application's
 * MediaPlayer.
 */
public class MainActivity extends AbstractActivity {

    /**
     * Package-private because both drawer toggle listeners read it through the activity.
     */
    DrawerLayout drawerLayout;
    private TextView titleView;

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_main);
        drawerLayout = findViewById(R.id.drawer_layout);
        titleView = findViewById(R.id.title);
    }

    @Override
    protected void initData() {
        addFragmentToContainer(new CategoryFragment(this), R.id.Frame_Layout_left);
        addFragmentToContainer(new SettingsFragment(), R.id.Frame_Layout_right);
        replaceFragment(new MainTabFragment());
    }

    @Override
    protected void bindEvents() {
        findViewById(R.id.imgLeftMenu).setOnClickListener(new LeftDrawerToggleListener(this));
        findViewById(R.id.imgRightMenu).setOnClickListener(new RightDrawerToggleListener(this));
    }

    @Override
    protected void loadData() {
        SplashFragment.show(this);
        new LordeVexUserChecker().checkUser(this, getApiClient());
    }

    @Override
    public int getContainerId() {
        // The id of the content container, as the base activity asks for it.
        return R.id.main;
    }

    @Override
    public String getPageName() {
        return "main";
    }

    /**
     * Shows the page in the content under the given title and closes the drawers.
     */
    public void showFragmentWithTitle(Fragment fragment, String title) {
        titleView.setText(title);
        replaceFragment(fragment);
        drawerLayout.closeDrawers();
    }

    public void showCategory(int categoryId, String title) {
        showFragmentWithTitle(new IntegerRingListFragment(categoryId), title);
    }

    /**
     * The tracks found for a keyword.
     */
    public void showSearchResults(String keyword) {
        // The keyword serves both as the search term and as the header title.
        showFragmentWithTitle(new StringRingListFragment(keyword), keyword);
    }

    /**
     * The tracks of a tag, found like a keyword.
     */
    public void showTagPage(String tag) {
        showSearchResults(tag);
    }

    /**
     * The album's tracks; the album itself goes in the arguments for the list's header.
     */
    public void showAlbumDetail(AlbumInfo album, String title) {
        Fragment fragment = new IntegerRingListFragment(album.getId());
        Bundle bundle = new Bundle();
        // The value is stored under the key "album", and AlbumInfo must be Serializable for
        // putSerializable.
        bundle.putSerializable("album", album);
        fragment.setArguments(bundle);
        showFragmentWithTitle(fragment, title);
    }

    public MediaPlayer getCurrentPlayer() {
        // Casts the application, so the app must run with LordeVexApplication as its Application
        // class.
        return ((LordeVexApplication) getApplication()).getPlayer();
    }

    /**
     * Plays the file from its start; false when it cannot be played.
     */
    public boolean playFile(File file) {
        MediaPlayer player = getCurrentPlayer();
        try {
            // reset returns the player to idle from any state, so setDataSource is allowed even
            // while a previous track plays or has stopped.
            player.reset();
            player.setDataSource(file.getAbsolutePath());
            // prepare is synchronous and blocks the calling thread until the file is ready.
            player.prepare();
            player.start();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public void stopPlaying() {
        MediaPlayer player = getCurrentPlayer();
        // stop is called only while playing, and playFile's reset still works from the stopped
        // state.
        if (player.isPlaying()) {
            player.stop();
        }
    }

    public void shareMusic(TrackPage.Track ring) {
        // The share service is looked up by the track title; the shared text is the share prefix,
        // the title and the decoded track URL.
        UMSocialService service = UMServiceFactory.getUMSocialService(ring.getTitle(), RequestType.SOCIAL);
        service.setShareContent(getString(R.string.share_txt) + ring.getTitle() + " "
                + HexUtil.decodeHexString(ring.getUrl()));
        service.openShare(this, new ShareResultListener(this));
    }

    /**
     * The feedback agent of the right menu.
     */
    public FeedbackAgent getFeedbackAgent() {
        // Each call builds a new agent for this activity.
        return new FeedbackAgent(this);
    }

    @Override
    protected void showNetworkDialog() {
        // Unlike the base dialog, this one adds a neutral button for local ringtones.
        new AlertDialog.Builder(this).setTitle(R.string.tip)
                .setMessage(R.string.umeng_common_network_break_alert)
                .setPositiveButton(R.string.action_settings, new MainOpenSettingsListener(this))
                .setNeutralButton("本地铃声", new AddLocalRingtoneListener(this))
                .setNegativeButton(android.R.string.cancel, new NoOpDialogListener(this))
                .show();
    }

    /**
     * Back closes an open drawer, else asks before leaving.
     */
    @Override
    public void onBackPressed() {
        // Closes both drawers at once, whichever is open, and consumes the back press.
        if (drawerLayout.isDrawerOpen(Gravity.LEFT) || drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
            drawerLayout.closeDrawers();
            return;
        }
        new AlertDialog.Builder(this).setTitle(R.string.tip).setMessage("确定退出安卓铃声吗？")
                .setPositiveButton(android.R.string.ok, new ExitDialogListener(this))
                .setNegativeButton(android.R.string.cancel, new NoOpDialogListener(this))
                .show();
    }

    @Override
    protected void onDestroy() {
        ((LordeVexApplication) getApplication()).releasePlayer();
        // The shared player is released before the base teardown.
        super.onDestroy();
    }
}
