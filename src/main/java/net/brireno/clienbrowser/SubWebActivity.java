/*
 * A secondary browser screen that shows either a URL passed in the intent or a new window
 * requested by another WebView, which reaches it as a Message through the app temp storage.
 * Swipe-to-refresh reloads the WebView, and the spinner is stopped when the WebViewClient reports
 * the page finished. Toolbar buttons scroll to the top or drive the loaded page by running
 * JavaScript: going one page back or forward from the "po" query parameter, or clicking its write
 * link. Back first closes a fullscreen custom view, then gives goBackContentWebFragment a chance,
 * then walks web history, and only then leaves the activity.
 */
package net.brireno.clienbrowser;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import net.brireno.clienbrowser.base.context.AppContext;
import net.brireno.clienbrowser.databinding.ActivitySubBinding;
import net.brireno.clienbrowser.web.ClienChromeWebViewClient;
import net.brireno.clienbrowser.web.ClienWebViewClient;

public class SubWebActivity extends BaseBrowserActivity implements View.OnClickListener {
    ActivitySubBinding binding;
    /**
     * Read from the "URL" extra only on a fresh start and loaded once in onCreate.
     */
    String homeUrl;
    /**
     * Kept in a field so onActivityResult can forward results to the same chrome client the
     * WebView uses.
     */
    ClienChromeWebViewClient chromeWebViewClient;

    /**
     * Starts this screen with url in the "URL" extra, which onCreate loads into the WebView.
     */
    public static void open(Context context, String url) {
        Intent i = new Intent(context, SubWebActivity.class);
        i.putExtra("URL", url);
        context.startActivity(i);
    }

    /**
     * Passes a new-window Message through the app temp storage under "webview.message" instead of
     * the intent; onCreate removes it and attaches its transport to this activity's WebView.
     */
    public static void open(Context context, Message message) {
        Intent i = new Intent(context, SubWebActivity.class);

        AppContext.get().getAppTempStorage().put("webview.message", message);
        context.startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_sub);
        initWebView(binding.webview);

        // The refresh spinner moves from offset 0 at the top down to dpToPx(100) while being
        // pulled.
        binding.refreshLayout.setProgressViewOffset(false, 0, dpToPx(100));
        binding.refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                binding.webview.reload();
            }
        });

        binding.toolbar.setVisibility(View.GONE);

        // On recreation from saved state the extra is not read, so homeUrl stays null and nothing
        // is loaded here.
        if (savedInstanceState == null && getIntent() != null) {
            homeUrl = getIntent().getStringExtra("URL");
        }

        if (!TextUtils.isEmpty(homeUrl)) {
            binding.webview.loadUrl(homeUrl);
        }

        // Removing rather than reading the entry means a stored message is consumed by exactly one
        // activity.
        Message message = (Message) AppContext.get().getAppTempStorage().remove("webview.message");

        if (message != null) {
            // Standard WebView new-window handshake: the message object is a WebViewTransport, and
            // after setWebView, sendToTarget hands the popup's content to this WebView.
            WebView.WebViewTransport transport = (WebView.WebViewTransport) message.obj;
            transport.setWebView(binding.webview);
            message.sendToTarget();
        }

        binding.toolbarWrite.setOnClickListener(this);
        binding.toolbarNext.setOnClickListener(this);
        binding.toolbarPrev.setOnClickListener(this);
        binding.toolbarTop.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.toolbar_top) {
            binding.webview.scrollTo(0, 0);
        } else if (view.getId() == R.id.toolbar_prev) {
            // A javascript: URL runs script in the current page; prev and next call the page's
            // paging.getBoard with the number from getPageNo, e.g. po=3 gives 2 for prev and 4 for
            // next.
            binding.webview.loadUrl("javascript:paging.getBoard('direct', " + getPageNo(-1) + ");");
        } else if (view.getId() == R.id.toolbar_next) {
            binding.webview.loadUrl("javascript:paging.getBoard('direct', " + getPageNo(1) + ");");
        } else if (view.getId() == R.id.toolbar_write) {
            // Clicks the write-article link through the page's own $ selector function, so it
            // depends on the loaded page providing it.
            binding.webview.loadUrl("javascript:$('*[data-role=dropdown-write-article] a').click();");
        }
    }

    /**
     * Shifts the "po" query parameter of the current URL by offset and never goes below 0.
     * Example: po=3 with -1 gives 2. A missing or non-numeric po counts as 0, so prev gives 0 and
     * next gives 1.
     */
    private int getPageNo(int offset) {
        String page = Uri.parse(binding.webview.getUrl()).getQueryParameter("po");
        int pageNo = 0;

        if (!TextUtils.isEmpty(page)) {
            try {
                // A value that does not parse leaves pageNo at 0.
                pageNo = Integer.parseInt(page);
            } catch (Exception e) {

            }
        }

        return Math.max(0, pageNo + offset);
    }

    @Override
    public void onBackPressed() {
        // Order matters: a fullscreen custom view closes first, then goBackContentWebFragment
        // handles back when it returns true, then WebView history, and only with no history does
        // the activity finish.
        if (isShowCustomView()) {
            onHideCustomView(binding.customLayout);
        } else if(!goBackContentWebFragment()) {
            if (binding.webview.canGoBack()) {
                binding.webview.goBack();
            } else {
                super.onBackPressed();
            }
        }
    }

    @Override
    public void openPage(String url) {
        binding.webview.loadUrl(url);
    }

    @Override
    public void openContentPage(String url) {
        super.openContentPage(url);
    }

    @Override
    protected void initWebView(WebView webView) {
        super.initWebView(webView);
        // Routes fullscreen custom views, such as video, into the custom_layout container through
        // the activity's show and hide helpers.
        chromeWebViewClient = new ClienChromeWebViewClient(this) {
            @Override
            public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
                RelativeLayout customContainer = findViewById(R.id.custom_layout);
                SubWebActivity.this.onShowCustomView(customContainer, view, callback);
            }

            @Override
            public void onHideCustomView() {
                RelativeLayout customContainer = findViewById(R.id.custom_layout);
                SubWebActivity.this.onHideCustomView(customContainer);
            }
        };
        webView.setWebChromeClient(chromeWebViewClient);
        webView.setWebViewClient(new ClienWebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Stops the pull-to-refresh spinner started by onRefresh once the reload
                // completes.
                binding.refreshLayout.setRefreshing(false);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is also forwarded to the chrome client; it is created in onCreate via
        // initWebView, before any result can arrive.
        chromeWebViewClient.onActivityResult(requestCode, resultCode, data);
    }
}
