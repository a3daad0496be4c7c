/*
 * Robolectric tests for SubWebActivity. Its toolbar turns the current page number into javascript:
 * loads for previous and next, writes a new post and scrolls to the top. Back unwinds in a fixed
 * order: full-screen video first, then the post overlay, then WebView history, and only then the
 * screen itself.
 */
package net.brireno.clienbrowser;

import static net.brireno.clienbrowser.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import net.brireno.clienbrowser.web.UrlManager;

@RunWith(RobolectricTestRunner.class)
public class SubWebActivityTest {

    @Before
    public void setUp() {
        freshAppContext();
    }

    /** Taps a toolbar button on the page at pageUrl and returns what the WebView was asked to load. */
    static String tap(SubWebActivity activity, int button, String pageUrl) {
        // Loading pageUrl first makes it the WebView's current page, whose po query value the
        // paging buttons read.
        activity.binding.webview.loadUrl(pageUrl);
        activity.findViewById(button).performClick();
        return loaded(activity.binding.webview);
    }

    @Test
    public void loadsItsUrlAndToolbarPagesWritesAndScrollsUp() {
        SubWebActivity activity = open(SubWebActivity.class, UrlManager.BBS_FREE);
        assertEquals(UrlManager.BBS_FREE, loaded(activity.binding.webview));

        // Traced results: po=3 gives 2 for previous and 4 for next. Previous at po=0 stays at 0, a
        // page with no po gives 1 for next, and a non-numeric po gives 0 for previous.
        String page = "javascript:paging.getBoard('direct', %d);";
        assertEquals(String.format(page, 2), tap(activity, R.id.toolbar_prev, UrlManager.BBS_FREE + "?po=3"));
        assertEquals(String.format(page, 4), tap(activity, R.id.toolbar_next, UrlManager.BBS_FREE + "?po=3"));
        assertEquals(String.format(page, 0), tap(activity, R.id.toolbar_prev, UrlManager.BBS_FREE + "?po=0"));
        assertEquals(String.format(page, 1), tap(activity, R.id.toolbar_next, UrlManager.BBS_FREE));
        assertEquals(String.format(page, 0), tap(activity, R.id.toolbar_prev, UrlManager.BBS_FREE + "?po=x"));
        // The write button runs a script that clicks the page's write-article link.
        assertEquals("javascript:$('*[data-role=dropdown-write-article] a').click();",
                tap(activity, R.id.toolbar_write, UrlManager.BBS_FREE));

        // The top button must scroll the WebView from 300 back to 0.
        activity.binding.webview.scrollTo(0, 300);
        activity.binding.toolbarTop.performClick();
        assertEquals(0, activity.binding.webview.getScrollY());
    }

    @Test
    public void backClosesVideoThenOverlayThenHistoryThenScreen() {
        SubWebActivity activity = open(SubWebActivity.class, UrlManager.BBS_FREE);
        WebView web = activity.binding.webview;
        View video = new View(activity);
        boolean[] hidden = { false };
        chrome(web).onShowCustomView(video, () -> hidden[0] = true);
        assertSame(activity.binding.customLayout, video.getParent());
        // The first back must close the video and call its callback.
        activity.onBackPressed();
        assertTrue(hidden[0]);
        assertNull(video.getParent());

        assertNotNull(openPost(activity, web));
        activity.onBackPressed();
        // Runs pending main-looper work so the overlay's removal commits before it is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.getContentWebFragment());

        ShadowWebView history = shadowOf(web);
        history.pushEntryToHistory(UrlManager.BBS_FREE);
        history.pushEntryToHistory(UrlManager.BBS_NEWS);
        // With two history entries, back must step back once and keep the screen open.
        activity.onBackPressed();
        assertEquals(1, history.getGoBackInvocations());
        assertFalse(activity.isFinishing());
        // After that, back must finish the activity.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pickedFileReachesItsChooser() {
        SubWebActivity activity = open(SubWebActivity.class, UrlManager.BBS_FREE);
        Uri file = Uri.parse("content://media/external/images/3");
        assertArrayEquals(new Uri[] { file },
                pickFile(activity, activity.binding.webview, Activity.RESULT_OK, new Intent().setData(file)));
    }
}
