/*
 * Shows the recommended album list inside a pull-to-refresh wrapper whose inner load-more list
 * uses an animated adapter over recommendItems. onCreateView builds the views and adds an ad
 * header only when the package checked in hasTplusInstalled is absent. It then attaches the
 * refresh, load-more and item listeners and requests albums through the host MainActivity's API
 * client. On destroy it uploads album records through the same client, so the host must be a
 * MainActivity for the fragment's whole life.
 */
package com.lordevex.fragment;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.synoro.libary.activity.AbstractFragmentActivity;
import com.lordevex.R;
import com.lordevex.activity.MainActivity;
import com.lordevex.api.ApiClientHelper;
import com.lordevex.appdown.DownApkService;
import com.lordevex.model.AlbumInfo;
import com.lordevex.ui.LoadMoreNoExpandListView;
import com.lordevex.util.Constants;
import com.lordevex.ui.pulltorefresh.PullToTopRefreshListView;
import com.lordevex.widget.RecommendAdapter;

import java.util.ArrayList;

public class RecommendFragment extends BaseFragment {

    static final int PAGE_SIZE = 10;

    PullToTopRefreshListView refreshList;

    LoadMoreNoExpandListView loadMoreList;

    RecommendAdapter adapter;

    private EditText searchEdit;

    private ImageView searchButton;

    /**
     * The adapter is built on this same list object, so the list must be changed in place and
     * never replaced.
     */
    private final ArrayList<AlbumInfo> recommendItems = new ArrayList<AlbumInfo>();

    protected int pageIndex = 1;
    
    private View adView;

    @Override
    public AbstractFragmentActivity getActivityHost() {
        return getMainActivity();
    }

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.rcd_fragment, container, false);
        refreshList = root.findViewById(R.id.recommedn_list);
        loadMoreList = refreshList.getRefreshableView();

        searchEdit = root.findViewById(R.id.rc_search_editext);
        searchButton = root.findViewById(R.id.rc_search);

        adapter = new RecommendAdapter(context, R.layout.rcd_fragment_item, recommendItems);
        adView = inflater.inflate(R.layout.tplusad, null);
        // The header is added before setAdapter below, because ListView on older platform versions
        // rejects headers added after an adapter is set.
        if (!hasTplusInstalled()){
            loadMoreList.addHeaderView(adView);
        }
        adView.setOnClickListener(new HeaderAdClickListener(this));
        final com.nhaarman.listviewanimations.swinginadapters.prepared.SwingBottomInAnimationAdapter swingBottomInAnimationAdapter =
                new com.nhaarman.listviewanimations.swinginadapters.prepared.SwingBottomInAnimationAdapter(adapter);
        // Rows slide in from the bottom, with the animation starting after a 500 ms delay, and
        // setAbsListView gives the wrapper the list it animates.
        swingBottomInAnimationAdapter.setInitialDelayMillis(500L);
        swingBottomInAnimationAdapter.setAbsListView(loadMoreList);

        loadMoreList.setAdapter(swingBottomInAnimationAdapter);

        // setupListeners uses the adapter and both lists, so it must run after they are assigned
        // above.
        setupListeners();

        loadRecommendList();

        return root;
    }
    
    private boolean hasTplusInstalled(){
        PackageInfo pi = null;
        // getPackageInfo throws NameNotFoundException when the package is missing. pi then stays
        // null and the method returns false.
        try {
            pi = getActivity().getPackageManager().getPackageInfo("com.tplus", 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        
        return pi != null;
        
    }
    /**
     * Starts DownApkService with an app name and a download URL as extras. Any exception while
     * building or starting it is only printed.
     */
    final void downloadTplusApk(){
        try{
            final Intent i = new Intent(context, DownApkService.class);
            i.putExtra("Key_App_Name", "安卓铃声");
            i.putExtra("Key_Down_Url", Constants.UrlConstants.ANDROID_RING_HOST + "/apk/app-release.apk?sign=YOUR_SIGNATURE&response-cache-control=private");
            context.startService(i);
        } catch (Exception ex){
            ex.printStackTrace();
        }
    }

    @Override
    protected void onViewCreated(android.view.View root) {

    }

    @Override
    public void setupListeners() {
        refreshList.setOnRefreshListener(new PullRefreshListener(this));
        loadMoreList.setOnLoadMoreListener(new AlbumLoadMoreListener(this));
        adapter.setListener(new AlbumItemListener(this));
    }

    /**
     * This value is passed as the category argument of getAlbumList. This class passes null, and
     * subclasses can override the method to pass another value.
     */
    protected String getCategory() {
        return null;
    }

    final void loadRecommendList() {
        getMainActivity().getApiClient().getAlbumList(context, getCategory(), new AlbumListResponseHandler(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ApiClientHelper.uploadAlbumRecords(context, this.getMainActivity().getApiClient());
    }

    /**
     * The cast is unchecked, so hosting this fragment in any other activity throws
     * ClassCastException on first use.
     */
    public MainActivity getMainActivity() {
        return (MainActivity) getActivity();
    }

    @Override
    public void onRefreshComplete() {
    }

    @Override
    public void onViewDestroyed(View view) {
    }

    @Override
    public View onCreateOverlayView(LayoutInflater inflater, ViewGroup container) {
        return null;
    }
}
