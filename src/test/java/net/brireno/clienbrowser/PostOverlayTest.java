/*
 * Robolectric tests for the post overlay, a ContentWebFragment that appears in
 * contents_web_container over the current screen when a post link is tapped. Each test opens the
 * overlay with TestSupport.openPost. It then checks that a second post reuses the overlay, and
 * covers refresh, back and the close button, link routing, downloads and new windows. File picking
 * is checked in both MainActivity and SubWebActivity.
 */
package net.brireno.clienbrowser;

import static net.brireno.clienbrowser.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import net.brireno.clienbrowser.web.ContentWebFragment;
import net.brireno.clienbrowser.web.UrlManager;

@RunWith(RobolectricTestRunner.class)
public class PostOverlayTest {
    /**
     * A second post URL, different from TestSupport.POST, used to show that an open overlay is
     * reused.
     */
    static final String OTHER_POST = "https://m.clien.net/service/board/news/777";

    @Before
    public void setUp() {
        freshAppContext();
    }

    static void assertClosed(MainActivity activity) {
        // Runs pending main-looper work so the fragment removal commits; the fragment must be gone
        // at once.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.getContentWebFragment());
        // The container is expected to be GONE only after a further 500 ms of looper time.
        idleFor(500);
        assertEquals(View.GONE, activity.binding.contentsWebContainer.getVisibility());
    }

    @Test
    public void postOpensOverPageLoadsAndSecondPostReusesIt() {
        MainActivity activity = startMain();
        WebView home = homeWebView(activity);
        ContentWebFragment overlay = openPost(activity, home);
        assertEquals(View.VISIBLE, activity.binding.contentsWebContainer.getVisibility());
        assertEquals(POST, loaded(overlay.getWebView()));

        // A second post link while the overlay is open must load into the same fragment rather
        // than add another one.
        assertTrue(client(home).shouldOverrideUrlLoading(home, OTHER_POST));
        assertSame(overlay, activity.getContentWebFragment());
        assertEquals(OTHER_POST, loaded(overlay.getWebView()));

        // The overlay has its own pull-to-refresh, which must reload its WebView once.
        pullToRefresh(overlay.getWebView());
        assertEquals(1, shadowOf(overlay.getWebView()).getReloadInvocations());
    }

    @Test
    public void backGoesThroughOverlayHistoryThenClosesItAndSoDoesCloseButton() {
        MainActivity activity = startMain();
        ContentWebFragment overlay = openPost(activity, homeWebView(activity));
        ShadowWebView web = shadowOf(overlay.getWebView());
        // Two entries make canGoBack true, so the first back steps back inside the overlay instead
        // of closing it.
        web.pushEntryToHistory(POST);
        web.pushEntryToHistory(OTHER_POST);

        activity.onBackPressed();
        assertEquals(1, web.getGoBackInvocations());
        assertSame(overlay, activity.getContentWebFragment());
        // This back must close the overlay. No toast shows that the press never reached
        // MainActivity's exit prompt.
        activity.onBackPressed();
        assertClosed(activity);
        assertEquals(0, ShadowToast.shownToastCount());

        overlay = openPost(activity, homeWebView(activity));
        // The overlay's close button must tear it down the same way back does.
        overlay.getView().findViewById(R.id.close_btn).performClick();
        assertClosed(activity);
    }

    @Test
    public void overlayLinksGoOffSiteToSimpleWebAndOnSiteThroughTheScreen() {
        MainActivity activity = startMain();
        WebView web = openPost(activity, homeWebView(activity)).getWebView();

        // An off-site link is intercepted and opened in SimpleWebActivity, and the overlay stays
        // open.
        assertTrue(client(web).shouldOverrideUrlLoading(web, "https://example.com/page"));
        assertStarted(activity, SimpleWebActivity.class, "https://example.com/page");

        // An on-site board link opens SubWebActivity and also closes the overlay.
        assertTrue(client(web).shouldOverrideUrlLoading(web, UrlManager.BBS_NEWS));
        assertStarted(activity, SubWebActivity.class, UrlManager.BBS_NEWS);
        assertClosed(activity);
    }

    @Test
    public void downloadGoesToPublicDownloadsUnderGuessedName() {
        MainActivity activity = startMain();
        WebView web = openPost(activity, homeWebView(activity)).getWebView();
        String url = "https://m.clien.net/service/download/42";
        // The Content-Disposition header carries the file name. The request must fetch the same
        // URL into the public Download folder as photo.jpg and show the download toast.
        shadowOf(web).getDownloadListener().onDownloadStart(url, "agent",
                "attachment; filename=\"photo.jpg\"", "image/jpeg", 1024);

        ShadowDownloadManager manager = shadowOf((DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE));
        assertEquals(1, manager.getRequestCount());
        ShadowDownloadManager.ShadowRequest request = shadowOf(manager.getRequest(0));
        assertEquals(url, request.getUri().toString());
        assertTrue(request.getDestination().getPath().endsWith("/Download/photo.jpg"));
        assertEquals("파일을 다운로드 합니다.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void newWindowFromPostOpensSimpleWebActivityWithTheMessage() {
        MainActivity activity = startMain();
        WebView web = openPost(activity, homeWebView(activity)).getWebView();
        boolean[] delivered = { false };
        // Unlike the home tab, a new window from inside the overlay opens SimpleWebActivity.
        WebView.WebViewTransport transport = requestNewWindow(web, delivered);

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(SimpleWebActivity.class.getName(), intent.getComponent().getClassName());
        SimpleWebActivity simple = Robolectric.buildActivity(SimpleWebActivity.class, intent).setup().get();
        assertSame(simple.binding.webview, transport.getWebView());
        assertTrue(delivered[0]);
    }

    @Test
    public void pickedFileReachesOverlayChooserInMainAndSubScreens() {
        Uri file = Uri.parse("content://media/external/images/2");
        MainActivity main = startMain();
        WebView overMain = openPost(main, homeWebView(main)).getWebView();
        assertArrayEquals(new Uri[] { file }, pickFile(main, overMain, Activity.RESULT_OK, new Intent().setData(file)));

        // The same overlay path works when SubWebActivity hosts it, since openPost accepts any
        // BaseBrowserActivity.
        SubWebActivity sub = open(SubWebActivity.class, UrlManager.BBS_FREE);
        WebView overSub = openPost(sub, sub.binding.webview).getWebView();
        assertArrayEquals(new Uri[] { file }, pickFile(sub, overSub, Activity.RESULT_OK, new Intent().setData(file)));
    }
}
