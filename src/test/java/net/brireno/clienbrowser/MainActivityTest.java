package net.brireno.clienbrowser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import net.brireno.clienbrowser.base.widget.PagePointIndicator;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startShowsBoardListAndHomeTab() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("net.brireno.clienbrowser");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();

        ViewPager pager = activity.findViewById(R.id.main_tab);
        assertEquals(2, pager.getAdapter().getCount());
        ListView list = activity.findViewById(R.id.list_view);
        assertEquals(20, list.getAdapter().getCount());
        PagePointIndicator indicator = activity.findViewById(R.id.main_tab_indicator);
        assertEquals(2, indicator.getChildCount());
        assertEquals(R.drawable.circle_clien_indicator,
                shadowOf(((ImageView) indicator.getChildAt(0)).getDrawable()).getCreatedFromResId());
        assertEquals("https://m.clien.net/service/",
                shadowOf((android.webkit.WebView) activity.findViewById(R.id.webview)).getLastLoadedUrl());
    }
}
