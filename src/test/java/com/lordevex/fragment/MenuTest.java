/*
 * Checks MainActivity's menus under Robolectric against the local TestServer. Each test starts the
 * server, builds the activity and runs six simulated seconds of main-looper work, so startup
 * fragments and their loads settle before any tap. Helpers read the fragment in R.id.main and the
 * title bar, click list rows and then drain the looper, and wait for a RingListFragment's tracks
 * to arrive. Left category rows, the search box, right-menu dialogs, the continuous-play
 * preference and ad rows are judged by the fragments, dialogs, intents, preferences and server
 * reports they produce. The h2000dp qualifier gives a very tall screen, so long lists lay out
 * enough child views for getChildAt to reach them.
 */
package com.lordevex.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lordevex.R;
import com.lordevex.TestServer;
import com.lordevex.activity.MainActivity;
import com.lordevex.activity.MyVideoActivity;
import com.lordevex.activity.MyWebViewActivity;
import com.lordevex.appdown.DownApkService;
import com.lordevex.model.AdInfo;
import com.lordevex.model.TrackPage;
import com.lordevex.ui.Switch;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** The drawers' rows, the search box, the continuous-play switch and the ad rows. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class MenuTest {
    /**
     * Built fresh in start for every test; all helpers read views and fragments through it.
     */
    private MainActivity activity;

    @Before
    public void start() {
        // Started before setupActivity, so requests sent while the activity is created have a
        // server to reach.
        TestServer.start();
        activity = Robolectric.setupActivity(MainActivity.class);
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
    }

    private Fragment content() {
        // Pending fragment transactions run first, so the fragment returned is the one the
        // preceding click put in place.
        ShadowLooper.idleMainLooper();
        return activity.getSupportFragmentManager().findFragmentById(R.id.main);
    }

    private String title() {
        return ((TextView) activity.findViewById(R.id.title)).getText().toString();
    }

    private static void click(ListView list, int position) {
        // getChildAt indexes visible children, so it equals the adapter position only while the
        // list is scrolled to the top. Position is passed as both position and id.
        list.performItemClick(list.getChildAt(position), position, position);
        // Draining the looper lets the transaction or dialog that the click queued take effect
        // before the caller inspects it.
        ShadowLooper.idleMainLooper();
    }

    /** Taps a right menu row and returns the dialog it opened, if any. */
    private AlertDialog menu(int position) {
        // getLatestAlertDialog returns the newest dialog shown so far, so a row that shows no
        // dialog yields an older dialog or null.
        click((ListView) activity.findViewById(R.id.right_permsg_center_listview), position);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static <T extends RingListFragment<?>> T loaded(T list) {
        // Polls until the track list is non-empty. One more simulated second then lets the
        // adapter's rows lay out before callers read child views.
        TestServer.await(() -> list.ringData.getTracks().size() > 0, 10000);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return list;
    }

    @Test
    public void eachCategoryRowOpensItsList() {
        ListView categories = activity.findViewById(R.id.listview_left_category);
        String[] names = activity.getResources().getStringArray(R.array.category_name);
        // Twelve rows. Row 0 goes back to the tab page, and rows 1 to 11 each open an
        // IntegerRingListFragment whose argument is the row index: row 3 gives argument 3 and
        // title names[3].
        assertEquals(12, categories.getCount());
        for (int i = 1; i < 12; i++) {
            click(categories, i);
            IntegerRingListFragment list = (IntegerRingListFragment) content();
            assertEquals(Integer.valueOf(i), list.argument);
            assertEquals(names[i], title());
        }
        // Only the last list opened (row 11) is waited for and has its track titles checked.
        for (TrackPage.Track track : loaded((IntegerRingListFragment) content()).ringData.getTracks()) {
            assertNotNull(track.getTitle());
        }
        click(categories, 0);
        assertTrue(content() instanceof MainTabFragment);
        assertEquals(names[0], title());

        // as the system recreates it, through the no-argument constructor
        CategoryFragment recreated = new CategoryFragment();
        // commitNow attaches the fragment at once, and idling lets its list fill. Tapping row 1
        // then proves the rebuilt fragment still opens list 1.
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.Frame_Layout_left, recreated).commitNow();
        ShadowLooper.idleMainLooper();
        click((ListView) recreated.getView().findViewById(R.id.listview_left_category), 1);
        assertEquals(Integer.valueOf(1), ((IntegerRingListFragment) content()).argument);
    }

    @Test
    public void searchBoxOpensTheKeywordsList() {
        AutoCompleteTextView box = activity.findViewById(R.id.headeditText1);
        box.setText("晴天");
        // A lone ACTION_UP at width minus 10 px hits the right end of the box. That touch alone
        // runs the search, with no ACTION_DOWN before it.
        box.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, box.getWidth() - 10, 5, 0));
        StringRingListFragment list = loaded((StringRingListFragment) content());
        assertEquals("晴天", title());
        // The server's search results for this keyword hold exactly four tracks, and each title
        // must contain the keyword.
        assertEquals(4, list.ringData.getTracks().size());
        for (TrackPage.Track track : list.ringData.getTracks()) {
            assertTrue(track.getTitle().contains("晴天"));
        }
    }

    @Test
    public void systemRingtoneChoiceBecomesTheDefault() {
        // Row 2 shows a choice list. Picking item 1 and confirming should launch the system
        // ringtone picker for the notification type.
        AlertDialog dialog = menu(2);
        dialog.getListView().performItemClick(dialog.getListView().getChildAt(1), 1, 1);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(RingtoneManager.ACTION_RINGTONE_PICKER, picker.intent.getAction());
        // The default of -1 makes a missing extra fail, because it can never equal
        // TYPE_NOTIFICATION.
        assertEquals(RingtoneManager.TYPE_NOTIFICATION, picker.intent.getIntExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, -1));

        Uri picked = Uri.parse("content://media/internal/audio/media/7");
        // receiveResult delivers the picker's answer to the activity's onActivityResult. The
        // picked URI must then read back as the actual default notification ringtone.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().putExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI, picked));
        assertEquals(picked, RingtoneManager.getActualDefaultRingtoneUri(activity, RingtoneManager.TYPE_NOTIFICATION));
    }

    @Test
    public void feedbackUpdateRateAndAboutRows() throws Exception {
        AlertDialog feedback = menu(3);
        ((EditText) shadowOf(feedback).getView()).setText("很好用");
        feedback.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Polls the recorded feedback reports until one has a content field equal to the typed
        // text.
        TestServer.await(() -> TestServer.reports("/feedback").stream()
                .anyMatch(r -> "很好用".equals(r.optString("content"))), 10000);

        menu(4);
        // The update check answers asynchronously, so the test waits until a dialog other than the
        // feedback one is the latest. Its title carries the version offered by the server.
        TestServer.await(() -> ShadowAlertDialog.getLatestAlertDialog() != feedback, 10000);
        assertEquals("发现新版本 2.0", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());

        menu(5);
        // The rate row opens the market details page for the app's package.
        assertEquals("market://details?id=com.lordevex", shadowOf(activity).getNextStartedActivity().getDataString());

        View about = shadowOf(menu(6)).getView();
        assertTrue(((TextView) about.findViewById(R.id.about_msg1)).getText().toString()
                .startsWith(activity.getString(R.string.app_intro1)));
        // The second text view of the about dialog starts a chooser. The email intent is wrapped
        // inside the chooser's EXTRA_INTENT.
        about.findViewById(R.id.textView2).performClick();
        Intent email = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, email.getAction());
        assertEquals("message/rfc822", email.getType());
    }

    @Test
    public void continuousPlaySwitchShowsItsStoredValueOnTheNextStart() {
        // Clearing the preferences makes the switch show its default, which is checked.
        PreferenceManager.getDefaultSharedPreferences(activity).edit().clear().commit();
        // A new MainActivity reads the shared default preferences, so its switch shows the stored
        // value.
        Switch toggle = Robolectric.setupActivity(MainActivity.class).findViewById(R.id.continuousplay);
        assertTrue(toggle.isChecked());
        toggle.setChecked(false);
        // setChecked writes the preference at once, before any restart.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("continuousplay", true));
        Switch next = Robolectric.setupActivity(MainActivity.class).findViewById(R.id.continuousplay);
        // The third activity shows the stored false rather than the default.
        assertFalse(next.isChecked());

        // a finished track moves on to the next row only with continuous play on
        activity.showCategory(1, "");
        IntegerRingListFragment list = loaded((IntegerRingListFragment) content());
        View second = list.listView.getChildAt(1).findViewById(R.id.expandable);
        // A completion with continuous play off leaves the second row's expandable part GONE.
        new CompletionListener(list, null, 1).onCompletion(activity.getCurrentPlayer());
        assertEquals(View.GONE, second.getVisibility());
        next.setChecked(true);
        // After the switch is turned on, the same completion expands row 1, so the listener
        // follows the stored setting.
        new CompletionListener(list, null, 1).onCompletion(activity.getCurrentPlayer());
        assertEquals(View.VISIBLE, second.getVisibility());
    }

    @Test
    public void adRowsShowTheirImagesAndOpenTheirTargets() {
        // Entries at the same index go together: category 1 with the first AdType and
        // DownApkService, 2 with the second and MyWebViewActivity, 9 with the third and
        // MyVideoActivity. This relies on the order of the AdType constants.
        Class<?>[] targets = {DownApkService.class, MyWebViewActivity.class, MyVideoActivity.class};
        int[] categories = {1, 2, 9};
        for (int i = 0; i < 3; i++) {
            activity.showCategory(categories[i], "ad");
            IntegerRingListFragment list = loaded((IntegerRingListFragment) content());
            int row = 0;
            // The scan has no bound, so a list without an ad ends in IndexOutOfBoundsException.
            while (list.ringData.getTracks().get(row).getAd() == null) {
                row++;
            }
            AdInfo ad = list.ringData.getTracks().get(row).getAd();
            assertEquals(AdInfo.AdType.values()[i].name(), ad.type);
            View view = list.listView.getChildAt(row);
            // The thumbnail and the icon load asynchronously, so the test polls until both
            // drawables are set.
            TestServer.await(() -> ((ImageView) view.findViewById(R.id.adthumb)).getDrawable() != null
                    && ((ImageView) view.findViewById(R.id.adicon)).getDrawable() != null, 10000);
            view.performClick();
            // The download ad starts a service and the other types start an activity. The link
            // travels under "Key_Down_Url" for the download and "url" otherwise.
            Intent intent = i == 0 ? shadowOf(activity).getNextStartedService() : shadowOf(activity).getNextStartedActivity();
            assertEquals(targets[i].getName(), intent.getComponent().getClassName());
            assertEquals(ad.link, intent.getStringExtra(i == 0 ? "Key_Down_Url" : "url"));
        }
    }
}
