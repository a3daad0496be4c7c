/*
 * Robolectric tests that drive MainActivity through launch, tab paging, the board list, the home
 * web tab, back handling, full-screen video and file picking. The checks read Robolectric shadows
 * rather than a rendered page. Each test clears AppContext in setUp and then builds the activity
 * with TestSupport helpers. Page events are produced by calling the WebView's own clients, taken
 * from its shadow, directly. Time-dependent steps, such as the back-press window, are driven by
 * advancing the main looper clock.
 */
package net.brireno.clienbrowser;

import static net.brireno.clienbrowser.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import net.brireno.clienbrowser.base.context.AppContext;
import net.brireno.clienbrowser.main.MainBoardListFragment;
import net.brireno.clienbrowser.main.MainWebFragment;
import net.brireno.clienbrowser.web.UrlManager;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Toast text expected on a back press that reaches the exit check; it is compared verbatim, so
     * any wording change in the app must be copied here.
     */
    static final String EXIT_PROMPT = "한번더 뒤로가기를 누르면 종료됩니다.";

    @Before
    public void setUp() {
        // Resets the static AppContext so that it is rebuilt around this test's new application
        // instead of one left over from an earlier test.
        freshAppContext();
    }

    /**
     * Checks both indicator dots under the tab pager: the dot at index selected must come from the
     * highlighted circle resource and the other from the white one. The bound of 2 matches the two
     * pages asserted in startShowsBoardListAndHomeTab.
     */
    static void assertSelectedPoint(MainActivity activity, int selected) {
        for (int i = 0; i < 2; i++) {
            ImageView point = (ImageView) activity.binding.mainTabIndicator.getChildAt(i);
            assertEquals(i == selected ? R.drawable.circle_clien_indicator : R.drawable.circle_white_indicator,
                    shadowOf(point.getDrawable()).getCreatedFromResId());
        }
    }

    @Test
    public void startShowsBoardListAndHomeTab() {
        // Fails unless the manifest names MyApplication as the application class.
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        // Builds from the package's launcher intent, so the activity receives the same kind of
        // intent as a start from the home screen.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("net.brireno.clienbrowser");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();

        // The pager has two pages, and the board list shows twenty rows: the five groups with
        // their boards plus the trailing blank row checked in the next test.
        assertEquals(2, activity.binding.mainTab.getAdapter().getCount());
        assertEquals(20, ((ListView) activity.findViewById(R.id.list_view)).getAdapter().getCount());
        assertEquals(2, activity.binding.mainTabIndicator.getChildCount());
        assertSelectedPoint(activity, 0);
        // The home tab's WebView must have been asked to load HOME_URL during setup.
        assertEquals(UrlManager.HOME_URL, loaded(homeWebView(activity)));
    }

    @Test
    public void lastTabIsSavedAndRestoredWithItsPoint() {
        MainActivity first = startMain();
        // Changing the page must write tab.position to the app preference at once, not only when
        // the activity stops.
        first.binding.mainTab.setCurrentItem(1);
        assertEquals(1, AppContext.get().getAppPreference().getInt("tab.position"));
        assertSelectedPoint(first, 1);

        // The second activity reads the same preference, so it must open on page 1 with the
        // matching dot highlighted.
        MainActivity next = startMain();
        assertEquals(1, next.binding.mainTab.getCurrentItem());
        assertSelectedPoint(next, 1);
    }

    @Test
    public void boardListHasFiveGroupsAndOpensTappedLinks() {
        MainActivity activity = startMain();
        ListView list = activity.findViewById(R.id.list_view);
        ListAdapter adapter = list.getAdapter();
        int groups = 0;
        // Counts the heading rows among all adapter items; every other row is a board or the blank
        // filler.
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getItem(i) instanceof MainBoardListFragment.BoardGroup) {
                groups++;
            }
        }
        assertEquals(5, groups);
        // Index 19 is the last of the twenty rows and must be the blank filler item.
        assertTrue(adapter.getItem(19) instanceof MainBoardListFragment.BoardBlankItem);

        // Passing a null convertView makes the adapter inflate a fresh row. Row 0 is the first
        // group heading, and clicking it must open that group's page in SubWebActivity.
        View heading = adapter.getView(0, null, list);
        assertEquals("모두의 광장", ((TextView) heading.findViewById(R.id.title)).getText().toString());
        heading.performClick();
        assertStarted(activity, SubWebActivity.class, UrlManager.GROUP_COMMUNITY);

        // Row 1 is the first board under that heading.
        View board = adapter.getView(1, null, list);
        board.performClick();
        assertStarted(activity, SubWebActivity.class, UrlManager.BBS_FREE);
        // Passing the board row back as convertView must return the same View, rebound to row 2's
        // title, so rows are recycled and not re-inflated.
        assertSame(board, adapter.getView(2, board, list));
        assertEquals("사진 게시판", ((TextView) board.findViewById(R.id.title)).getText().toString());

        // Detaching and reattaching destroys and recreates the fragment's view; the rebuilt list
        // must again hold exactly twenty rows.
        Fragment boards = activity.getSupportFragmentManager().getFragments().get(0);
        activity.getSupportFragmentManager().beginTransaction().detach(boards).commitNow();
        activity.getSupportFragmentManager().beginTransaction().attach(boards).commitNow();
        assertEquals(20, ((ListView) boards.getView().findViewById(R.id.list_view)).getAdapter().getCount());
    }

    /**
     * Shadow that stores the argument of each static WebView.setWebContentsDebuggingEnabled call
     * in enabled; null means the method was never called.
     */
    @Implements(WebView.class)
    public static class DebuggingShadow extends ShadowWebView {
        static Boolean enabled;

        @Implementation
        public static void setWebContentsDebuggingEnabled(boolean on) {
            enabled = on;
        }
    }

    @Test
    @Config(shadows = DebuggingShadow.class)
    public void webDebuggingIsOnlyForDebuggableBuilds() {
        // Reset first, because enabled is static and keeps its value from any earlier test that
        // used this shadow.
        DebuggingShadow.enabled = null;
        startMain();
        // Without FLAG_DEBUGGABLE the activity must not call the setter at all, not even with
        // false.
        assertNull(DebuggingShadow.enabled);
        // Setting the flag on the live ApplicationInfo makes the next activity see a debuggable
        // build.
        RuntimeEnvironment.getApplication().getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        startMain();
        assertEquals(Boolean.TRUE, DebuggingShadow.enabled);
    }

    @Test
    public void homeTabLoadsItsUrlArgumentRefreshesAndStopsTheSpinner() {
        MainActivity activity = startMain();
        WebView home = homeWebView(activity);
        // Pull-to-refresh must reload the home WebView exactly once.
        pullToRefresh(home);
        assertEquals(1, shadowOf(home).getReloadInvocations());
        // The WebView's direct parent is the SwipeRefreshLayout, and onPageFinished must turn its
        // spinner off.
        SwipeRefreshLayout refresh = (SwipeRefreshLayout) home.getParent();
        refresh.setRefreshing(true);
        client(home).onPageFinished(home, UrlManager.HOME_URL);
        assertFalse(refresh.isRefreshing());

        // A fresh MainWebFragment given BBS_NEWS under the argument key URL must load that URL
        // instead of the home page, which shows the fragment takes its page from its arguments.
        MainWebFragment tab = new MainWebFragment();
        Bundle args = new Bundle();
        args.putString("URL", UrlManager.BBS_NEWS);
        tab.setArguments(args);
        activity.getSupportFragmentManager().beginTransaction().add(R.id.contents_web_container, tab).commitNow();
        assertEquals(UrlManager.BBS_NEWS, loaded(tab.getWebView()));
    }

    @Test
    public void openLoadsUrlInHomeTabAndIgnoresEmptyUrl() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // open starts MainActivity with the URL as an extra. Passing that intent back through
        // newIntent acts as if the running activity were brought to the front with it.
        MainActivity.open(controller.get(), UrlManager.BBS_JIRUM);
        controller.newIntent(shadowOf(controller.get()).getNextStartedActivity());
        WebView home = homeWebView(controller.get());
        assertEquals(UrlManager.BBS_JIRUM, loaded(home));

        // An empty URL extra must be ignored, so the last load stays BBS_JIRUM.
        controller.newIntent(new Intent().putExtra("URL", ""));
        assertEquals(UrlManager.BBS_JIRUM, loaded(home));
    }

    @Test
    public void homeLinkLoadsServiceRootAndClearsHistoryOnceLoaded() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        WebView home = homeWebView(activity);
        ShadowWebView web = shadowOf(home);

        controller.newIntent(new Intent().putExtra("URL", UrlManager.BBS_FREE));
        // Two history entries make canGoBack true once the page has finished.
        web.pushEntryToHistory(UrlManager.BBS_FREE);
        web.pushEntryToHistory(POST);
        client(home).onPageFinished(home, UrlManager.BBS_FREE);
        assertTrue(home.canGoBack());

        // A link to HOME_URL must be intercepted (return true) and sent to MainActivity as a new
        // intent, not loaded in place.
        assertTrue(client(home).shouldOverrideUrlLoading(home, UrlManager.HOME_URL));
        controller.newIntent(shadowOf(activity).getNextStartedActivity());
        assertEquals(UrlManager.HOME_URL, loaded(home));
        // When HOME_URL finishes after that routing, the history must be cleared, so back can no
        // longer return to the board page.
        client(home).onPageFinished(home, UrlManager.HOME_URL);
        assertFalse(home.canGoBack());
        // With no history left, back reaches the exit prompt.
        activity.onBackPressed();
        assertEquals(EXIT_PROMPT, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backAsksOnceThenFinishesWithinThreeSeconds() {
        MainActivity activity = startMain();
        activity.onBackPressed();
        assertEquals(EXIT_PROMPT, ShadowToast.getTextOfLatestToast());
        // After 3001 ms the second press falls outside the three-second window. It shows the
        // prompt again, which makes two toasts, and does not finish.
        idleFor(3001);
        activity.onBackPressed();
        assertEquals(2, ShadowToast.shownToastCount());
        assertFalse(activity.isFinishing());
        // The third press comes straight after the second, inside the window, so the activity
        // finishes.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void newWindowFromHomeTabOpensSubWebActivityWithTheMessageOnce() {
        MainActivity activity = startMain();
        boolean[] delivered = { false };
        WebView.WebViewTransport transport = requestNewWindow(homeWebView(activity), delivered);

        // onCreateWindow from the home tab must start SubWebActivity.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(SubWebActivity.class.getName(), intent.getComponent().getClassName());
        // Building the started screen must hand its own WebView to the transport and send the
        // message. The message is taken out of temp storage under webview.message, so it can be
        // delivered only once.
        SubWebActivity sub = Robolectric.buildActivity(SubWebActivity.class, intent).setup().get();
        assertSame(sub.binding.webview, transport.getWebView());
        assertTrue(delivered[0]);
        assertFalse(AppContext.get().getAppTempStorage().containsKey("webview.message"));
    }

    @Test
    public void fullScreenVideoFillsCustomLayoutUntilHiddenOrBack() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        WebChromeClient chrome = chrome(homeWebView(activity));
        View video = new View(activity);
        int[] hidden = { 0 };
        WebChromeClient.CustomViewCallback callback = () -> hidden[0]++;

        // Showing a custom view must put it in customLayout, make the layout visible, set full
        // screen and unlock rotation to the sensor.
        chrome.onShowCustomView(video, callback);
        assertSame(activity.binding.customLayout, video.getParent());
        assertEquals(View.VISIBLE, activity.binding.customLayout.getVisibility());
        assertTrue(shadowOf(activity.getWindow()).getFlag(WindowManager.LayoutParams.FLAG_FULLSCREEN));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR, activity.getRequestedOrientation());
        Configuration turned = new Configuration(activity.getResources().getConfiguration());
        turned.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // The same instance after a landscape change means the activity handles the orientation
        // change itself rather than being recreated, so the video stays attached.
        controller.configurationChange(turned);
        assertSame(activity, controller.get());
        assertSame(activity.binding.customLayout, video.getParent());
        // Hiding must detach the video and call the callback exactly once.
        chrome.onHideCustomView();
        assertNull(video.getParent());
        assertEquals(1, hidden[0]);

        // The second show is closed by back instead. Teardown must also clear full screen and
        // restore portrait, and no toast may appear because back was used up by the video.
        chrome.onShowCustomView(video, callback);
        activity.onBackPressed();
        assertNull(video.getParent());
        assertEquals(View.GONE, activity.binding.customLayout.getVisibility());
        assertFalse(shadowOf(activity.getWindow()).getFlag(WindowManager.LayoutParams.FLAG_FULLSCREEN));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        assertEquals(2, hidden[0]);
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void pickedFileReachesHomeTabChooserAndCancelGivesNull() {
        MainActivity activity = startMain();
        Uri file = Uri.parse("content://media/external/images/1");
        assertArrayEquals(new Uri[] { file },
                pickFile(activity, homeWebView(activity), Activity.RESULT_OK, new Intent().setData(file)));
        // Cancelling with no data must deliver null to the page's callback, not an empty array.
        assertNull(pickFile(activity, homeWebView(activity), Activity.RESULT_CANCELED, null));
    }
}
