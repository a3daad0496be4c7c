/*
 * Checks where web links go, by their kind and by the screen they are clicked on, and how board
 * URLs are sorted into list pages, post pages or neither. Each test starts from a fresh app
 * context set up before it runs.
 */
package net.brireno.clienbrowser;

import static net.brireno.clienbrowser.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import net.brireno.clienbrowser.web.ClienWebViewClient;
import net.brireno.clienbrowser.web.UrlManager;

@RunWith(RobolectricTestRunner.class)
public class LinkRoutingTest {

    @Before
    public void setUp() {
        freshAppContext();
    }

    @Test
    public void linksGoWhereTheirKindAndScreenSay() {
        SubWebActivity sub = open(SubWebActivity.class, UrlManager.BBS_FREE);
        WebView web = sub.binding.webview;
        // Top-level pages opened from a sub screen are handed to the main activity with the same
        // URL.
        for (String url : new String[] { UrlManager.ROOT_URL, UrlManager.HOME_URL, UrlManager.LOGIN_URL }) {
            assertTrue(client(web).shouldOverrideUrlLoading(web, url));
            assertStarted(sub, MainActivity.class, url);
        }
        // Another board is loaded in place, so the client returns false.
        assertFalse(client(web).shouldOverrideUrlLoading(web, UrlManager.BBS_NEWS));
        // An outside site leaves the sub screen for the simple web screen.
        assertTrue(client(web).shouldOverrideUrlLoading(web, "https://example.com/"));
        assertStarted(sub, SimpleWebActivity.class, "https://example.com/");
        // A non-web scheme is passed to the system as a view intent that carries the URL
        // unchanged.
        assertTrue(client(web).shouldOverrideUrlLoading(web, "tel:0212345678"));
        Intent out = shadowOf(sub).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, out.getAction());
        assertEquals("tel:0212345678", out.getDataString());

        MainActivity main = startMain();
        WebView home = homeWebView(main);
        // The same outside link opened from the main home tab goes to a sub screen instead, so
        // routing depends on the screen.
        assertTrue(client(home).shouldOverrideUrlLoading(home, "https://example.com/"));
        assertStarted(main, SubWebActivity.class, "https://example.com/");
    }

    @Test
    public void listAndPostPagesAreToldApart() {
        ClienWebViewClient client = new ClienWebViewClient();
        String[] lists = { UrlManager.BBS_FREE, UrlManager.BBS_FREE + "?po=2", UrlManager.GROUP_COMMUNITY,
                UrlManager.WRITE_URL };
        for (String url : lists) {
            assertTrue(url, client.isListPage(url));
            assertFalse(url, client.isContentsPage(url));
        }
        // A numbered path under a board is a post, even when its query holds another board's URL.
        for (String post : new String[] { UrlManager.BBS_FREE + "/12345?od=T31",
                UrlManager.BBS_FREE + "/12345?referer=" + UrlManager.BBS_NEWS }) {
            assertFalse(post, client.isListPage(post));
            assertTrue(post, client.isContentsPage(post));
        }
        // Neither kind: a board not treated as a list, and a foreign host whose path only looks
        // like a board's.
        for (String url : new String[] { UrlManager.BBS_SOMOIM, "https://example.com/service/board/park/1" }) {
            assertFalse(url, client.isListPage(url));
            assertFalse(url, client.isContentsPage(url));
        }
    }
}
