/*
 * Main screen: a two-page ViewPager holding a board list page and a home web page, with a dot
 * indicator underneath. The selected page is saved to app preferences and restored on start. URLs
 * arriving through open reach the existing instance through onNewIntent and load in the home
 * page's web view. Back presses walk through a fixed order: the full-screen video, the content
 * overlay, the home page's history, and then a confirm-to-exit window.
 */
package net.brireno.clienbrowser;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.databinding.DataBindingUtil;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.SparseArray;
import android.webkit.WebView;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.ContentViewEvent;

import io.fabric.sdk.android.Fabric;

import net.brireno.clienbrowser.base.context.AppContext;
import net.brireno.clienbrowser.databinding.ActivityMainBinding;
import net.brireno.clienbrowser.main.MainBoardListFragment;
import net.brireno.clienbrowser.main.MainWebFragment;
import net.brireno.clienbrowser.web.ClienChromeWebViewClient;
import net.brireno.clienbrowser.web.ClienWebViewClient;
import net.brireno.clienbrowser.web.UrlManager;

public class MainActivity extends BaseBrowserActivity {
  ActivityMainBinding binding;

  String homeUrl;
  /**
   * True for 3 seconds after the first back press that had nothing left to go back through.
   */
  boolean isOnceBackPressed;
  boolean isClearHistory;

  /**
   * CLEAR_TOP together with SINGLE_TOP reuses a running MainActivity, so the URL arrives in
   * onNewIntent instead of creating a new instance. The zero transitions switch off the activity
   * animation when called from an activity.
   */
  public static void open(Context context, String url) {
    final Intent i = new Intent(context, MainActivity.class);
    i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    i.putExtra("URL", url);
    context.startActivity(i);
    if (context instanceof Activity) {
      ((Activity) context).overridePendingTransition(0, 0);
    }
  }


  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Fabric.with(this, new Crashlytics());
    binding = DataBindingUtil.setContentView(this, R.layout.activity_main);

    // Remote WebView debugging is switched on only on API 19 and up, and only for debuggable
    // builds.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
      WebView.setWebContentsDebuggingEnabled(true);
    }
    Answers.getInstance().logContentView(new ContentViewEvent()
        .putContentName("메인"));

    makeTab();
  }

  private MainPagerAdapter pagerAdapter;

  class MainPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * Caches the fragment created for each position so getFragment returns the same instance the
     * pager was given.
     */
    SparseArray<Fragment> fragmentList = new SparseArray<>();

    public MainPagerAdapter(FragmentManager fm) {
      super(fm);
    }

    @Override
    public CharSequence getPageTitle(int position) {
      return position == 0 ? "카테고리" : position == 1 ? "클리앙 홈" : "";
    }

    /**
     * Returns null for a position whose fragment getItem has not created yet.
     */
    public Fragment getFragment(int position) {
      return fragmentList.get(position);
    }

    /**
     * Creates the page fragment at most once per position. Position 0 is the board list and
     * position 1 is the home web page. Any other position would cache null.
     */
    @Override
    public Fragment getItem(int position) {
      Fragment fragment = null;
      if (fragmentList.get(position) != null) {
        fragment = fragmentList.get(position);
      } else {
        if (position == 0) {
          fragment = new MainBoardListFragment();
        } else if (position == 1) {
          fragment = new MainWebFragment();
        }
        fragmentList.put(position, fragment);
      }
      return fragment;
    }

    @Override
    public int getCount() {
      return 2;
    }
  }


  private void makeTab() {
    pagerAdapter = new MainPagerAdapter(getSupportFragmentManager());
    binding.mainTab.setAdapter(pagerAdapter);
    // The saved position is restored before the listener is attached, so this restore does not
    // write the preference again.
    binding.mainTab.setCurrentItem(AppContext.get().getAppPreference().getInt("tab.position"));
    binding.mainTab.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

      }

      @Override
      public void onPageSelected(int position) {
        // Saves the page so the next launch reopens it, and moves the indicator dot to match.
        AppContext.get().getAppPreference().put("tab.position", position);
        binding.mainTabIndicator.setSelection(position);
      }

      @Override
      public void onPageScrollStateChanged(int state) {

      }
    });

    // One dp is converted to pixels for the margin between dots.
    int pointMargin = AppContext.get().getAppEnvInfo().dp2px(1.0F);
    binding.mainTabIndicator.setPointWidth(5);
    // Creates one dot per page, which is two. The drawable arguments hold the selected and
    // unselected dot images.
    binding.mainTabIndicator.resetPoint(0, pagerAdapter.getCount(), R.drawable.circle_clien_indicator, R.drawable.circle_white_indicator);
    binding.mainTabIndicator.setPointMargin(pointMargin, pointMargin);
    // Syncs the indicator with the restored page, since the listener did not fire for it.
    binding.mainTabIndicator.setSelection(binding.mainTab.getCurrentItem());

  }

  /**
   * Null until the pager has created the home page fragment.
   */
  private WebView getWebView() {
    MainWebFragment webFragment = (MainWebFragment) pagerAdapter.getFragment(1);
    return webFragment != null ? webFragment.getWebView() : null;
  }

  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    if (intent != null) {
      homeUrl = intent.getStringExtra("URL");
      // A URL that is empty, or that arrives before the home page's web view exists, is stored in
      // homeUrl but not loaded.
      if (!TextUtils.isEmpty(homeUrl) && getWebView() != null) {
        // Set only when the URL equals UrlManager.HOME_URL, ignoring case.
        isClearHistory = UrlManager.HOME_URL.equalsIgnoreCase(homeUrl);
        // Loaded through the fragment, so it can clear the history once the service root is in.
        ((MainWebFragment) pagerAdapter.getFragment(1)).loadUrl(homeUrl);
      }
    }
  }

  @Override
  public void onBackPressed() {
    // Each branch handles the press and stops. Only when every earlier case is absent does the
    // second-press check run.
    if (isShowCustomView()) {
      onHideCustomView(binding.customLayout);
      return;
    } else if (goBackContentWebFragment()) {

    } else if (getWebView() != null && getWebView().canGoBack()) {
      getWebView().goBack();
    } else if (!isOnceBackPressed) {
      Toast.makeText(this, "한번더 뒤로가기를 누르면 종료됩니다.", Toast.LENGTH_SHORT).show();
      isOnceBackPressed = true;
      new Handler().postDelayed(new Runnable() {
        @Override
        public void run() {
          isOnceBackPressed = false;
        }
      }, 3000);
    } else {
      super.onBackPressed();
    }
  }

  @Override
  public void openPage(String url) {
    super.openPage(url);
    if (getWebView() != null) {
      new ClienWebViewClient().shouldOverrideUrlLoading(getWebView(), url);
    }
  }

  @Override
  public void openContentPage(String url) {
    super.openContentPage(url);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // The home tab's and the post overlay's file choosers start from this activity. The waiting
    // chooser is kept in app temp storage, so any client can hand the result back.
    new ClienChromeWebViewClient(this).onActivityResult(requestCode, resultCode, data);
  }
}
