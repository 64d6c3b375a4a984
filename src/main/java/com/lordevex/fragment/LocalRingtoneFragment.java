/*
 * Lists the device's audio files in a searchable list and lets the user play, edit, set or delete
 * them. A LocalRingLoader fills ringList through the loader callbacks. Each change to the search
 * text stores the keyword and restarts that loader. playFile starts playback on the host activity
 * and installs a LocalRingtoneCompletionListener for the next row. ringList, playingViews,
 * listView and adapter are package-visible, and the helper listeners read and change them
 * directly.
 */
package com.lordevex.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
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

public class LocalRingtoneFragment extends BaseFragment implements LoaderManager.LoaderCallbacks<List<MediaItem>>, TextWatcher {

    /** The list's loader, started on creation and restarted by the filter. */
    private static final int LOADER_ID = 987654323;
    /**
     * Request code passed when the recorder or editor is launched.
     */
    private static final int REQUEST_EDIT = 1;

    /**
     * Request code passed when the contact chooser is launched.
     */
    private static final int REQUEST_CONTACT = 2;

    LoadMoreListView listView;

    LocalRingAdapter adapter;

    private EditText searchEdit;

    /**
     * The adapter is built on this same list object. Loads and deletes change it in place,
     * followed by notifyDataSetChanged, and the list is never replaced.
     */
    final ArrayList<MediaItem> ringList = new ArrayList<MediaItem>();

    /**
     * search keyword
     */
    private String keyword = null;

    /**
     * Shared with the adapter and emptied on each onCreate.
     */
    Map<Integer, ImageView> playingViews = new HashMap<Integer, ImageView>();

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

        playingViews.clear();
    }

    @Override
    protected void onViewCreated(android.view.View root) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.local_ring_list, container, false);

        listView = root.findViewById(R.id.media_select_listview);
        listView.setOnLoadMoreListener(new LocalLoadMoreListener(this));

        // The animation wrapper is what the list view shows, but data changes are notified on the
        // inner adapter.
        adapter = new LocalRingAdapter(context, ringList, playingViews);
        final com.nhaarman.listviewanimations.swinginadapters.prepared.SwingBottomInAnimationAdapter swingBottomInAnimationAdapter =
                new com.nhaarman.listviewanimations.swinginadapters.prepared.SwingBottomInAnimationAdapter(adapter);
        swingBottomInAnimationAdapter.setInitialDelayMillis(500L);
        swingBottomInAnimationAdapter.setAbsListView(listView);

        listView.setAdapter(swingBottomInAnimationAdapter);
        listView.setOnItemButtonClickListener(new LocalItemButtonListener(this), R.id.buttonA, R.id.buttonB, R.id.buttonC,
                R.id.buttonD);

        listView.setOnScrollListener(new LocalScrollListener(this));
        listView.setExpandListener(new LocalExpandListener(this));

        searchEdit = root.findViewById(R.id.local_search_key);
        searchEdit.addTextChangedListener(this);

        // This runs last, so listView and adapter already exist when onLoadFinished uses them.
        getLoaderManager().initLoader(LOADER_ID, null, this);
        return root;
    }

    public void playNext(int current, ImageView view) throws Exception {
        // The listener targets the row after the one now playing. Playing row 3 sets up completion
        // for row 4.
        current++;
        getMainActivity().getCurrentPlayer().setOnCompletionListener(new LocalRingtoneCompletionListener(this, view, current));
    }

    public void playFile(int current, String link, ImageView view) {
        getMainActivity().playFile(new File(link));
        try {
            playNext(current, view);
        } catch (Exception ex) {
            // Shown only if installing the completion listener throws. The new file has already
            // been handed to the player.
            Toast.makeText(context, "已经播放到最后一首了，亲", Toast.LENGTH_SHORT).show();
        }
    }

    private void openRecorder() {
        try {
            // Opens the editor with the URI "record" instead of a file. A failed launch shows a
            // toast and prints the stack trace.
            Intent intent = new Intent(android.content.Intent.ACTION_EDIT, Uri.parse("record"));
            intent.setClass(context, RingdroidEditActivity.class);
            startActivityForResult(intent, REQUEST_EDIT);
        } catch (Exception e) {
            Toast.makeText(context, "您的手机不支持录音！", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    void openEditor(String path) {
        try {
            // Failures are only logged; the user sees no message.
            startEditor(path);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("Ringdroid", "Couldn't start editor");
        }
    }

    private void startEditor(String fn) {
        Intent intent = new Intent(android.content.Intent.ACTION_EDIT, Uri.parse(fn));
        intent.setClass(context, RingdroidEditActivity.class);
        startActivityForResult(intent, REQUEST_EDIT);
        // Playback stops after the editor activity has been requested.
        getMainActivity().stopPlaying();
    }

    void showSetDialog(MediaItem item) {
        RingChoiceDialogHelper helper = new RingChoiceDialogHelper();
        // The choice starts at index 0. The helper receives each selection, and the confirm
        // listener reads it from the helper together with the item.
        new AlertDialog.Builder(context)
                .setIcon(R.drawable.menu_settings)
                .setTitle("设置为")
                .setSingleChoiceItems(R.array.ring_sets, 0, helper)
                .setPositiveButton(android.R.string.ok, new SetRingDialogConfirmListener(this, helper, item))
                .setNegativeButton(android.R.string.cancel, new SetRingDialogCancelListener(this))
                .create().show();
    }

    boolean openContactChooser(String fn, long dbId) {
        try {
            // The file is first inserted as music through RingtoneUtil, and the URI it returns is
            // sent to the contact chooser. An exception from the insert or the launch makes the
            // method return false.
            Intent intent = new Intent(android.content.Intent.ACTION_EDIT, RingtoneUtil.insertAsMusic(context, fn, dbId));
            intent.setClass(context, ChooseContactActivity.class);
            startActivityForResult(intent, REQUEST_CONTACT);
        } catch (Exception e) {
            Log.e("Ringdroid", "Couldn't open Choose Contact window");
            return false;
        }
        return true;
    }

    @Override
    public Loader<List<MediaItem>> onCreateLoader(
            int id, Bundle args) {
        // Reads keyword when the loader is created, so the keyword must be set before
        // restartLoader is called.
        return new LocalRingLoader(context, keyword);
    }

    @Override
    public void onLoadFinished(Loader<List<MediaItem>> loader,
            List<MediaItem> datas) {
        // A null result keeps the current list. A non-null list, even an empty one, replaces it.
        if (datas != null) {
            ringList.clear();
            ringList.addAll(datas);
            adapter.notifyDataSetChanged();
            listView.onLoadMoreComplete();
        }
    }

    @Override
    public void onLoaderReset(Loader<List<MediaItem>> loader) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start,
            int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before,
            int count) {
        // Any text change, whether typed or deleted, starts a fresh media query. Emptying the box
        // brings back all files, because the loader skips filtering on an empty keyword.
        keyword = searchEdit.getText().toString();
        getLoaderManager().restartLoader(LOADER_ID, null, this);
    }

    @Override
    public void onRefreshComplete() {
    }

    @Override
    public void onViewDestroyed(View view) {
    }

    @Override
    public void setupListeners() {
    }

    @Override
    public View onCreateOverlayView(LayoutInflater inflater, ViewGroup container) {
        return null;
    }

    public MainActivity getMainActivity() {
        // The cast fails if the host activity is not a MainActivity, and the method returns null
        // while the fragment is detached.
        return (MainActivity) getActivity();
    }
}
