/*
 * Robolectric tests for SimpleWebActivity. It loads its URL extra, shows the page title after each
 * load, and leaves ordinary https navigation to the WebView. Other schemes go out as ACTION_VIEW,
 * its close button finishes it, and it answers file choosers.
 */
package net.brireno.clienbrowser;

import static net.brireno.clienbrowser.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SimpleWebActivityTest {
    static final String PAGE = "https://example.com/article";

    @Before
    public void setUp() {
        freshAppContext();
    }

    @Test
    public void loadsUrlShowsTitleSendsOtherSchemesOutAndCloses() {
        SimpleWebActivity activity = open(SimpleWebActivity.class, PAGE);
        WebView web = activity.binding.webview;
        assertEquals(PAGE, loaded(web));
        client(web).onPageFinished(web, PAGE);
        // After onPageFinished, the title view must show whatever web.getTitle() reports.
        assertEquals(web.getTitle(), activity.binding.title.getText().toString());

        // False lets the WebView follow the https link itself. The market link returns true and is
        // started outside as ACTION_VIEW with the same data string.
        assertFalse(client(web).shouldOverrideUrlLoading(web, "https://example.com/next"));
        assertTrue(client(web).shouldOverrideUrlLoading(web, "market://details?id=x"));
        Intent out = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, out.getAction());
        assertEquals("market://details?id=x", out.getDataString());

        activity.binding.closeBtn.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pickedFileReachesItsChooser() {
        SimpleWebActivity activity = open(SimpleWebActivity.class, PAGE);
        Uri file = Uri.parse("content://media/external/images/4");
        assertArrayEquals(new Uri[] { file },
                pickFile(activity, activity.binding.webview, Activity.RESULT_OK, new Intent().setData(file)));
    }
}
