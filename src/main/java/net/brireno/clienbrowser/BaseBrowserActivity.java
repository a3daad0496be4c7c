/*
 * Base activity that hosts web pages and the full-screen video view shared by the main and simple
 * browser activities. It adds and removes a ContentWebFragment overlay in the
 * contents_web_container view and finds it again by its fragment tag. initWebView applies the
 * shared WebView settings. onShowCustomView and onHideCustomView move a WebChromeClient custom
 * view in and out of a caller-supplied container. The view field doubles as the "custom view is
 * showing" flag that subclasses check first on back press.
 */
package net.brireno.clienbrowser;

import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import net.brireno.clienbrowser.web.ContentWebFragment;

public class BaseBrowserActivity extends AppCompatActivity {

  /**
   * Rounds dp times screen density. For example, 100 dp at density 2.0 gives 200 px, and 1 dp at
   * density 1.5 gives 1.5, which rounds to 2.
   */
  public int dpToPx(int dp) {
    return Math.round(dp*(getResources().getDisplayMetrics().density));
  }


  /**
   * Does nothing here. Subclasses override it to choose where a URL opens.
   */
  public void openPage(String url) {

  }

  /**
   * Opens the overlay only when no visible ContentWebFragment is found. Otherwise it reuses the
   * existing fragment's WebView, so repeated calls replace the page instead of stacking fragments.
   */
  public void openContentPage(String url) {
    //처음 열리는 경우
    if (getContentWebFragment() == null) {
      FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
      //Add the fragment to the FrameLayout
      ft.setCustomAnimations(R.anim.slide_in_from_right, 0);
      ContentWebFragment newFragment = new ContentWebFragment();
      Bundle args = new Bundle();
      // The fragment reads the page to load from the "URL" argument.
      args.putString("URL", url);
      newFragment.setArguments(args);
      ft.add(R.id.contents_web_container, newFragment, ContentWebFragment.FRAGMENT_TAG);
      // Allowing state loss keeps the call from throwing if it runs after the activity has saved
      // its state.
      ft.commitAllowingStateLoss();
      // The container is revealed here and hidden again only by the delayed task in
      // closeContentWebFragment.
      findViewById(R.id.contents_web_container).setVisibility(View.VISIBLE);
    } else {
      getContentWebFragment().getWebView().loadUrl(url);
    }
  }

  @Override
  public void onBackPressed() {
    super.onBackPressed();
  }

  /**
   * Returns true whenever the overlay was present, so the caller treats the back press as handled.
   * The overlay's own history is stepped back first, and it is closed only when there is nothing
   * to go back to.
   */
  public boolean goBackContentWebFragment() {
    boolean isShown = false;
    final ContentWebFragment webFragment = getContentWebFragment();

    if (webFragment != null) {
      isShown = true;
      if (webFragment.getWebView().canGoBack()) {
        webFragment.getWebView().goBack();
      } else {
        closeContentWebFragment();
      }
    }
    return isShown;
  }

  /**
   * The fragment is removed with a slide-out exit animation and no enter animation.
   */
  public void closeContentWebFragment() {
    final ContentWebFragment webFragment = getContentWebFragment();
    if (webFragment != null) {
      getSupportFragmentManager().beginTransaction()
          .setCustomAnimations(0, R.anim.slide_out_to_right)
          .remove(webFragment)
          .commit();

      // The container is hidden only after 500 ms so the slide-out animation can play. Hiding it
      // at once would cut the animation off. A page opened meanwhile keeps it shown.
      new Handler().postDelayed(new Runnable() {
        @Override
        public void run() {
          if (getContentWebFragment() == null) {
            findViewById(R.id.contents_web_container).setVisibility(View.GONE);
          }
        }
      }, 500);
    }
  }

  /**
   * Requires the tagged fragment to be visible and of the right type. A fragment that was added
   * but is not yet or no longer visible counts as absent and gives null.
   */
  public ContentWebFragment getContentWebFragment() {
    Fragment fragment = getSupportFragmentManager().findFragmentByTag(ContentWebFragment.FRAGMENT_TAG);
    if(fragment != null && fragment.isVisible() && fragment instanceof ContentWebFragment) {
      return (ContentWebFragment) fragment;
    }
    return null;
  }


  @SuppressLint("SetJavaScriptEnabled")
  protected void initWebView(WebView webView) {
    WebSettings webSetting = webView.getSettings();
    webSetting.setJavaScriptEnabled(true);
    webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
    // Plugins are switched off only on API 10 and below.
    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1) {
      webSetting.setPluginState(WebSettings.PluginState.OFF);
    }
    webSetting.setSupportMultipleWindows(false);
    webSetting.setSupportZoom(true);
    webSetting.setBuiltInZoomControls(true);
    // On API 11 and up, the on-screen zoom buttons are hidden while pinch zoom stays enabled.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
      webSetting.setDisplayZoomControls(false);
    }
    webSetting.setCacheMode(WebSettings.LOAD_DEFAULT);
    webSetting.setRenderPriority(WebSettings.RenderPriority.HIGH);
    webSetting.setLoadWithOverviewMode(true);
    webSetting.setUseWideViewPort(true);

    webSetting.setLoadsImagesAutomatically(true);
    webView.setVerticalScrollBarEnabled(true);
    webView.setVerticalScrollbarOverlay(true);
    webSetting.setDomStorageEnabled(true);

    // The database path is built from the app's package name under /data/data.
    webSetting.setDatabasePath("/data/data/" + webView.getContext().getPackageName() + "/databases/");
  }

  /**
   * Set when a custom view is shown; onHideCustomView notifies it once the view is removed.
   */
  WebChromeClient.CustomViewCallback mWebViewCustomViewCallback;
  /**
   * Non-null exactly while a custom view is attached, and isShowCustomView reads it.
   */
  View mWebViewCustomView;

  @SuppressLint("ClickableViewAccessibility")
  public void onShowCustomView(ViewGroup container, View view, WebChromeClient.CustomViewCallback callback) {

    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
    mWebViewCustomViewCallback = callback;
    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    lp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
    container.addView(view, lp);
    // The empty listener consumes taps so they do not reach the views behind the container.
    container.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        //클릭 이벤트를 소비만 한다.

      }
    });
    mWebViewCustomView = view;
    container.setVisibility(View.VISIBLE);
    container.bringToFront();
  }

  /**
   * Locks the screen back to portrait and leaves full screen on every call. Removing the view and
   * notifying the callback happen only when a custom view is attached, so a second call does
   * nothing beyond the window changes.
   */
  public void onHideCustomView(ViewGroup container) {
    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    if (mWebViewCustomView != null) {
      container.setVisibility(View.GONE);
      container.removeView(mWebViewCustomView);
      container.setOnClickListener(null);
      mWebViewCustomView = null;
      mWebViewCustomViewCallback.onCustomViewHidden();
    }
  }

  public boolean isShowCustomView() {
    if (mWebViewCustomView != null) {
      return true;
    }
    return false;
  }
}
