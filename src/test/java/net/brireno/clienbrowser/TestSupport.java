/*
 * Shared helpers for the screen tests. They build activities with a URL extra, reach a WebView's
 * clients and last load through its Robolectric shadow, and advance the main looper. They also act
 * out page events: post taps, pull-to-refresh, new-window requests and file choosers. Because they
 * call the app's own WebViewClient and WebChromeClient directly, a caller must idle the looper
 * whenever the app posts its reaction, as openPost does.
 */
package net.brireno.clienbrowser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import net.brireno.clienbrowser.base.context.AppContext;
import net.brireno.clienbrowser.web.ContentWebFragment;

/** Steps that the screen tests share. */
final class TestSupport {
    /**
     * A post URL that the web clients must recognise as a post and open in the overlay.
     */
    static final String POST = "https://m.clien.net/service/board/park/12345";

    /** Every test gets a new application, so the process-wide AppContext starts again with it. */
    static void freshAppContext() {
        // Writes the private static field mInstance by reflection, so renaming that field in
        // AppContext makes this throw.
        ReflectionHelpers.setStaticField(AppContext.class, "mInstance", null);
    }

    static MainActivity startMain() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    static <T extends Activity> T open(Class<T> screen, String url) {
        // The intent names the screen class explicitly and carries the page under the extra key
        // URL, the same key assertStarted reads.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("URL", url);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static WebView homeWebView(MainActivity activity) {
        return activity.findViewById(R.id.webview);
    }

    static WebViewClient client(WebView web) {
        return shadowOf(web).getWebViewClient();
    }

    static WebChromeClient chrome(WebView web) {
        return shadowOf(web).getWebChromeClient();
    }

    static String loaded(WebView web) {
        // Returns the last URL passed to loadUrl, including javascript: URLs, which is how toolbar
        // taps are checked.
        return shadowOf(web).getLastLoadedUrl();
    }

    static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static void assertStarted(Activity from, Class<?> screen, String url) {
        // Takes the next started intent off the queue, so successive calls check starts in the
        // order they happened.
        Intent started = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), started.getComponent().getClassName());
        assertEquals(url, started.getStringExtra("URL"));
    }

    /** Taps a post link in web, as the page would, and returns the overlay it opens. */
    static ContentWebFragment openPost(BaseBrowserActivity activity, WebView web) {
        // The client must claim the post link (return true) rather than let the WebView load it.
        assertTrue(client(web).shouldOverrideUrlLoading(web, POST));
        // Runs pending main-looper work so that a fragment commit made asynchronously has happened
        // before the overlay is read.
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getContentWebFragment();
    }

    static void pullToRefresh(WebView web) {
        SwipeRefreshLayout refresh = (SwipeRefreshLayout) web.getParent();
        // Calls the layout's private mListener directly instead of acting out a swipe; this relies
        // on that field name in the support library.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(refresh, "mListener").onRefresh();
    }

    /** Asks for a new window from web; delivered[0] turns true when the new screen sends it. */
    static WebView.WebViewTransport requestNewWindow(WebView web, final boolean[] delivered) {
        WebView.WebViewTransport transport = web.new WebViewTransport();
        // The handler's callback runs when the new screen sends the message and sets delivered[0]
        // to true.
        Handler handler = new Handler(Looper.getMainLooper(), m -> delivered[0] = true);
        // Passes isDialog false and isUserGesture true; the client must return true to accept the
        // window.
        assertTrue(chrome(web).onCreateWindow(web, false, true, Message.obtain(handler, 0, transport)));
        return transport;
    }

    /** Opens the page's file chooser from web, answers it in activity, and returns what the page got. */
    static Uri[] pickFile(Activity activity, WebView web, int resultCode, Intent data) {
        // Starts at {Uri.EMPTY} so that a null delivered by the app differs from the callback
        // never being called.
        final Uri[][] received = { { Uri.EMPTY } };
        assertTrue(chrome(web).onShowFileChooser(web, value -> received[0] = value, new Chooser()));
        ShadowActivity.IntentForResult chooser = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());
        // receiveResult finds the request code under which that intent was started and passes the
        // result to the activity's onActivityResult.
        shadowOf(activity).receiveResult(chooser.intent, resultCode, data);
        return received[0];
    }

    /**
     * Minimal FileChooserParams for opening one image. createIntent gives ACTION_GET_CONTENT, and
     * pickFile expects the app to start an ACTION_CHOOSER from it.
     */
    static class Chooser extends WebChromeClient.FileChooserParams {
        public int getMode() { return MODE_OPEN; }
        public String[] getAcceptTypes() { return new String[] { "image/*" }; }
        public boolean isCaptureEnabled() { return false; }
        public CharSequence getTitle() { return null; }
        public String getFilenameHint() { return null; }
        public Intent createIntent() { return new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"); }
    }
}
