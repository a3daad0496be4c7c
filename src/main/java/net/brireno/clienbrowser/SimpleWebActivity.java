/*
 * Stand-alone browser screen with one WebView, a title bar and a close button. It opens a page
 * from the "URL" extra, or adopts a new window that another WebView asked to create. That window
 * arrives as a Message passed through app temp storage under "webview.message" and is wired up in
 * onCreate. Links with non-http schemes go to other apps through ACTION_VIEW, and the chrome
 * client is kept in a field so file-chooser results can be passed back to it.
 */
package net.brireno.clienbrowser;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import net.brireno.clienbrowser.base.context.AppContext;
import net.brireno.clienbrowser.databinding.ActivitySimpleBinding;
import net.brireno.clienbrowser.web.ClienChromeWebViewClient;
import net.brireno.clienbrowser.web.ClienWebViewClient;

public class SimpleWebActivity extends BaseBrowserActivity {

  ActivitySimpleBinding binding;

  String homeUrl;
  ClienChromeWebViewClient chromeWebViewClient;

  public static void open(final Context context, String url) {
    final Intent i = new Intent(context, SimpleWebActivity.class);
    i.putExtra("URL", url);
    context.startActivity(i);
  }

  /**
   * Takes no URL. The message waits in temp storage until the new activity's onCreate removes it.
   */
  public static void open(final Context context, Message rec) {
    final Intent i = new Intent(context, SimpleWebActivity.class);
	AppContext.get().getAppTempStorage().put("webview.message", rec);
    context.startActivity(i);
  }


  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    binding = DataBindingUtil.setContentView(this, R.layout.activity_simple);

    initWebView(binding.webview);

    // Pull-to-refresh starts disabled; the listener reloads the page only if the layout gets
    // enabled.
    binding.refreshLayout.setEnabled(false);
    binding.refreshLayout.setProgressViewOffset(false, 0, dpToPx(100));

    binding.refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
      @Override
      public void onRefresh() {
        binding.webview.reload();
      }
    });

    binding.closeBtn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        finish();
      }
    });

    // The extra is read only on first creation, so a recreated activity with saved state does not
    // reload it.
    if (savedInstanceState == null && getIntent() != null) {
      homeUrl = getIntent().getStringExtra("URL");
    }

    if (!TextUtils.isEmpty(homeUrl)) {
      binding.webview.loadUrl(homeUrl);
    }

	// 이전 activity로 부터 message를 받아 다시 넘겨주는 형식
	Message rec = (Message) AppContext.get().getAppTempStorage().remove("webview.message");
	if (rec!=null) {
		// The message's obj must be a WebViewTransport. Setting this WebView on it and sending the
		// message makes the requesting WebView load the new window here. Because the message is
		// removed from storage, it is handed over only once.
		WebView.WebViewTransport t = (WebView.WebViewTransport) rec.obj;
		t.setWebView(binding.webview);
		rec.sendToTarget();
	}
  }

  @Override
  public void onBackPressed() {
    // Unlike the main screen, there is no exit confirmation: when nothing is left to go back
    // through, the activity closes.
    if (isShowCustomView()) {
      onHideCustomView(binding.customLayout);
      return;
    } else if (goBackContentWebFragment()) {

    } else if (binding.webview.canGoBack()) {
      binding.webview.goBack();
    } else {
      super.onBackPressed();
    }
  }

  @Override
  public void openPage(String url) {
    // Both URL kinds load in this activity's own WebView instead of the overlay.
    binding.webview.loadUrl(url);
  }

  @Override
  public void openContentPage(String url) {
    binding.webview.loadUrl(url);
  }


  @SuppressLint("SetJavaScriptEnabled")
  @Override
  protected void initWebView(WebView webView) {
    super.initWebView(webView);
    // Run after the shared settings so this activity's own choice is the one that applies.
    webView.getSettings().setSupportMultipleWindows(false);
    // Kept in a field so onActivityResult can give file-chooser results to the same client.
    chromeWebViewClient = new ClienChromeWebViewClient(SimpleWebActivity.this);
    webView.setWebChromeClient(chromeWebViewClient);
    webView.setWebViewClient(new ClienWebViewClient() {

      public boolean shouldOverrideUrlLoading(WebView view, String url) {
        boolean returnVal = false;
        // Any URL not starting with "http", such as a tel: link, is sent to ACTION_VIEW and not
        // loaded here. The startsWith test also matches https. If no app can open the link, the
        // exception is swallowed and the link is dropped.
        if (!url.startsWith("http")) {
          returnVal = true;
          try {
            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            SimpleWebActivity.this.startActivity(i);
          } catch (Exception e) {}
        }
        return returnVal;
      }


      public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);

        // Stops any refresh spinner and shows the page title only when the page has a non-empty
        // one.
        binding.refreshLayout.setRefreshing(false);
        if (!TextUtils.isEmpty(view.getTitle())) {
          binding.title.setText(view.getTitle());
        }
      }
    });

  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Relies on initWebView having set chromeWebViewClient in onCreate.
    chromeWebViewClient.onActivityResult(requestCode, resultCode, data);
  }
}
