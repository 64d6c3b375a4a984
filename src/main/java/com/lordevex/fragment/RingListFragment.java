/*
 * Shows a paged list of tracks fetched from a server and plays them inside the list. onCreateView
 * builds the list and an optional album header, and wires helper listener classes that read and
 * write this fragment's package fields. ringData holds the merged pages, playingViews maps row
 * positions to the play icon of the playing row, and listView's tag marks the end of paging.
 * playRingItem plays a local copy or downloads one, and playNext chains the following row when a
 * track ends. Subclasses supply formatUrl for the request URL.
 */
package com.lordevex.fragment;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.synoro.libary.activity.AbstractFragmentActivity;
import com.synoro.libary.http.ApiClient;
import com.synoro.libary.image.ImageRequest;
import com.synoro.libary.util.DensityUtil;
import com.lordevex.R;
import com.lordevex.activity.MainActivity;
import com.lordevex.activity.RingdroidEditActivity;
import com.lordevex.ui.LoadMoreListView;
import com.lordevex.ui.RingChoiceDialogHelper;
import com.lordevex.ui.XCRoundRectImageView;
import com.lordevex.widget.FeedAdapter;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class RingListFragment<T> extends BaseFragment {
    public static final int MODE_LIST = 2;
    /**
     * This value also serves as the first page number passed to formatUrl. loadData shows the
     * progress dialog only when given this value.
     */
    protected static final int FLAG_FIRST_LOAD = 0x1;

    LoadMoreListView listView;
    com.lordevex.model.AlbumInfo album;
    /**
     * The adapter holds this same object, and RingListHandler appends each received page to it, so
     * rows build up over the fragment's life.
     */
    final com.lordevex.model.TrackPage ringData = new com.lordevex.model.TrackPage();
    protected T argument;
    com.lordevex.widget.FeedAdapter adapter;

    /**
     * Keys are adapter positions. ExpandListener keeps at most one entry here at a time.
     */
    Map<Integer, ImageView> playingViews = new HashMap<Integer, ImageView>();

    /**
     * ItemClickListener sets this on every button tap.
     */
    int selectedPosition;

    /**
     * Created for the first load and dismissed in RingListHandler.onFinish.
     */
    ProgressDialog progressDialog;


    public RingListFragment() {
    }

    public RingListFragment(T argument) {
        this.argument = argument;
    }

    /**
     * The host is always the MainActivity returned by getMainActivity.
     */
    @Override
    public AbstractFragmentActivity getHostActivity() {
        return getMainActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The album comes from the arguments under the key "album". Without arguments it stays
        // null and no header is built.
        Bundle bundle = getArguments();
        if (bundle != null) {
            album = (com.lordevex.model.AlbumInfo) bundle.get("album");
        }
        super.onCreate(savedInstanceState);
        playingViews.clear();


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.ringslistviewfragment, container, false);
        listView = root.findViewById(R.id.ringslist);
        // A header is added only when the album has a non-empty video URL. Tapping the header
        // opens that video.
        if (album != null && !TextUtils.isEmpty(album.getVideoUrl())) {
            View headView = inflater.inflate(R.layout.rcd_fragment_list_head, null);
            headView.setOnClickListener(new HeaderClickListener(this));
            XCRoundRectImageView rcdImage = headView.findViewById(R.id.rcd_img);

            listView.addHeaderView(headView);
            // The image URL is stored hex-encoded and is decoded before use. The decoded string is
            // also the cache key below.
            String url = com.lordevex.util.HexUtil.decodeHexString(album.getImageUrl());

            ImageRequest request = new ImageRequest(getMainActivity().getCachePath(), url);
            final int w = album.getWidth();
            final int h = album.getHeight();

            final int imageHeight;
            // The image fills the screen width minus 20dp and keeps its aspect ratio. For example,
            // on a 1080px screen at 3x density, imageWidth is 1080 - 60 = 1020, and a 600x300 image
            // gets a height of 510.
            final int imageWidth = getMainActivity().getScreenWidth() - DensityUtil.dpToPx(context, 20.0F);
            imageHeight = (int) (((float) imageWidth / w) * h);

            request.setSize(imageWidth, imageHeight);
            request.setCompressFormat(Bitmap.CompressFormat.JPEG);
            request.setCacheKey(url);

            getMainActivity().getImageLoader().displayImage(request, rcdImage);
        }
        // The adapter gets the same ringData and playingViews objects, so handler updates and icon
        // changes appear after notifyDataSetChanged.
        adapter = new FeedAdapter(context, ringData, playingViews);
        // This wrapper slides rows in from the bottom, starting after an initial 500 ms delay.
        com.nhaarman.listviewanimations.swinginadapters.prepared.SwingBottomInAnimationAdapter animAdapter = new com.nhaarman.listviewanimations.swinginadapters.prepared.SwingBottomInAnimationAdapter(adapter);
        animAdapter.setInitialDelayMillis(500L);
        animAdapter.setAbsListView(listView);
        listView.setAdapter(animAdapter);

        listView.setOnLoadMoreListener(new TrackListLoadMoreListener(this));
        listView.setOnScrollListener(new ListScrollListener(this));
        // Only these five button ids inside a row are routed to ItemClickListener.
        listView.setOnItemButtonClickListener(new ItemClickListener(this), R.id.buttonA, R.id.buttonB, R.id.buttonC, R.id.buttonE, R.id.buttonD);
        listView.setExpandListener(new ExpandListener(this));

        // When the view is rebuilt after data has loaded, ringData keeps its rows and no request
        // is made. Only an empty list triggers the page-1 load.
        if (ringData.getCount() == 0) {
            loadData(argument, FLAG_FIRST_LOAD);
        }
        return root;
    }

    /**
     * Plays a track from its local copy when there is one, otherwise downloads it to the same
     * path, and DownloadHandler plays it on success. The caller's position is used to chain the
     * next row.
     */
    void playRingItem(final com.lordevex.model.TrackPage.Track ring, final ImageView playButton, final ProgressBar progressBar, final TextView textNumTextView,
                              final int position) {
        final String playPath = getPlayPath(ring);
        final File f = new File(playPath);
        if (f != null && f.exists()) {
            // An existing file counts as downloaded, which enables the download button.
            ring.setDownloaded(true);
            boolean play = getMainActivity().playFile(f);
            try {
                // The next row is set up even when playFile returns false. Errors from playNext
                // end in a short toast instead of propagating.
                playNext(position, playButton);
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(context, "已经播放到最后一首了，亲", Toast.LENGTH_SHORT).show();
            }
            // The method returns here only if local playback started. A missing file or a failed
            // play falls through to a download.
            if (play) return;
        }
        getMainActivity().getApiClient().get(context, com.lordevex.util.HexUtil.decodeHexString(ring.getUrl()),
                new DownloadHandler(this, context, playPath, playButton, position, ring));
    }

    /**
     * Both callers run this right after playFile, so the listener is set on the player current at
     * that moment. Position 3 makes row 4 play next.
     */
    public void playNext(int position, ImageView playButton) throws Exception {
        // when the current track ends, the next list item is played
        getMainActivity().getCurrentPlayer().setOnCompletionListener(new CompletionListener(this, playButton, position + 1));
    }


    /**
     * Offers a single-choice list from the ring_sets array with the first item preselected. The
     * helper records the choice; OK hands it to SetRingClickListener, and Cancel goes to a
     * listener that does nothing.
     */
    void showSetDialog(final com.lordevex.model.TrackPage.Track ring) {
        final RingChoiceDialogHelper choiceDialog = new RingChoiceDialogHelper();
        new AlertDialog.Builder(getMainActivity()).setIcon(R.drawable.menu_settings).setTitle("设置为").
                setSingleChoiceItems(R.array.ring_sets, 0, choiceDialog).
                setPositiveButton(android.R.string.ok, new SetRingClickListener(this, choiceDialog, ring)).
                setNegativeButton(android.R.string.cancel, new SetRingCancelListener(this)).create().show();
    }

    /**
     * Builds the local file name from title and artist. For example, title "A/B" and artist "C"
     * give playDir + separator + "A_B-C.aac".
     */
    String getPlayPath(final com.lordevex.model.TrackPage.Track ring) {
        return String.format("%s%s%s-%s.aac", com.lordevex.manager.StorageManager.getInstance().getPlayDir(), File.separator, fileNamePart(ring.getTitle()), fileNamePart(ring.getArtist()));
    }

    /**
     * Replaces slashes and the platform separator so a title can't create subdirectories. A null
     * input returns null, which String.format writes as "null".
     */
    private static String fileNamePart(String s) {
        if (s == null) {
            return null;
        }
        return s.replace('/', '_').replace(File.separatorChar, '_');
    }

    /**
     * Uses the same title-artist naming as getPlayPath, but under the storage cache directory.
     */
    private String getCachePath(final com.lordevex.model.TrackPage.Track ring) {
        return String.format("%s%s%s-%s.aac", com.lordevex.manager.StorageManager.getInstance().getCacheDir(), File.separator, fileNamePart(ring.getTitle()), fileNamePart(ring.getArtist()));
    }

    /**
     * Any exception raised while launching the editor is caught and logged, so the tap does not
     * crash the fragment.
     */
    void startEditor(final Uri file) {
        try {
            launchEditor(file);
        } catch (Exception e) {
            try {
                e.printStackTrace();
                Log.e("Ringdroid", "Couldn't start editor");
            } catch (Exception e1) {
                Log.e("Ringdroid", "Couldn't start editor");
                e1.printStackTrace();
            }
        }
    }

    /**
     * Sends an ACTION_EDIT intent with the file Uri to RingdroidEditActivity as an explicit
     * target, with was_get_content_intent set to false.
     */
    private void launchEditor(final Uri file) {

        Intent intent = new Intent(Intent.ACTION_EDIT, file);
        intent.putExtra("was_get_content_intent", false);
        intent.setClass(context, RingdroidEditActivity.class);
        startActivity(intent);
    }

    public String formatUrl(T t, int page) {
        return null;
    }

    /**
     * Requests one page. Only the first load shows a blocking progress dialog; later pages rely on
     * the list's own load-more state.
     */
    void loadData(T t, int page) {
        if (page == FLAG_FIRST_LOAD) {
            progressDialog = new ProgressDialog(mainActivity);
            progressDialog.setMessage("加载中...");
            progressDialog.show();
        }

        // The URL comes from the subclass's formatUrl using the fragment's argument, and
        // RingListHandler handles the response.
        getMainActivity().getApiClient().get(context, formatUrl(argument, page), new RingListHandler(this));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void setupViews(View rootView) {
    }

    @Override
    public ApiClient getApiClient() {
        return null;
    }

    /**
     * This is read fresh on each call, unlike the mainActivity field set in onCreate, so it
     * returns null after the fragment detaches.
     */
    public MainActivity getMainActivity() {
        return (MainActivity) getActivity();
    }

    @Override
    public void initViews(View view) {

    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        return null;
    }


    @Override
    public void initData() {

    }

    @Override
    public void initListeners() {
    }

}
