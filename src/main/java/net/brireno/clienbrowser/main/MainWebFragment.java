/*
 * Hosts a WebView with pull-to-refresh that shows a given URL, or the service home URL when none
 * is given. onActivityCreated binds the view, configures the WebView, chooses the URL from the
 * "URL" argument with HOME_URL as fallback, and loads it. loadUrl can switch pages later. homeUrl
 * and isClearHistory are shared between these paths and onPageFinished. onPageFinished consumes
 * isClearHistory and stops the refresh spinner, and the chrome client hands full-screen custom
 * views to the hosting BaseBrowserActivity.
 */
package net.brireno.clienbrowser.main;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import net.brireno.clienbrowser.BaseBrowserActivity;
import net.brireno.clienbrowser.R;
import net.brireno.clienbrowser.databinding.FragmentWebBinding;
import net.brireno.clienbrowser.web.ClienChromeWebViewClient;
import net.brireno.clienbrowser.web.ClienWebViewClient;
import net.brireno.clienbrowser.web.UrlManager;

public class MainWebFragment extends Fragment {
    FragmentWebBinding binding;
    /**
     * The URL to load, set by loadUrl or by the "URL" argument, and falling back to HOME_URL.
     */
    String homeUrl;
    /**
     * Set whenever homeUrl equals HOME_URL, ignoring case, and cleared after the next finished
     * load.
     */
    boolean isClearHistory;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_web, container, false);
    }

    /**
     * When the fragment is not added, this only stores the URL and flag. onActivityCreated later
     * loads the stored URL, unless arguments exist, in which case it reads the "URL" argument
     * instead.
     */
    public void loadUrl(String url) {
        homeUrl = url;
        isClearHistory = UrlManager.HOME_URL.equalsIgnoreCase(homeUrl);
        if (isAdded()) {
            binding.webview.loadUrl(homeUrl);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        binding = FragmentWebBinding.bind(getView());
        initWebView(binding.webview);

        // With no arguments, homeUrl keeps any value that an earlier loadUrl call stored.
        if (getArguments() != null) {
            homeUrl = getArguments().getString("URL");
        }

        // A null or empty URL falls back to the home page.
        if (TextUtils.isEmpty(homeUrl)) {
            homeUrl = UrlManager.HOME_URL;
        }
        // The comparison ignores case, so a home URL written with different capitals still clears
        // history.
        isClearHistory = UrlManager.HOME_URL.equalsIgnoreCase(homeUrl);

        binding.webview.loadUrl(homeUrl);

        // Moves the spinner's end position down to 100dp. At density 2.0 that is 200px, and the
        // start stays at 0.
        binding.refreshLayout.setProgressViewOffset(false, 0, dpToPx(100));
        binding.refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Reloads the current page. The spinner stops in onPageFinished, not here.
                binding.webview.reload();
            }
        });
    }

    /**
     * binding is set only in onActivityCreated, so calling this earlier throws
     * NullPointerException.
     */
    public WebView getWebView() {
        return binding.webview;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    protected void initWebView(WebView webView) {
        WebSettings webSetting = webView.getSettings();
        webSetting.setJavaScriptEnabled(true);
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        // Turns plugins off on API 10 and below only.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1) {
            webSetting.setPluginState(WebSettings.PluginState.OFF);
        }
        webSetting.setSupportMultipleWindows(true);
        webSetting.setSupportZoom(true);
        webSetting.setBuiltInZoomControls(true);
        // On API 11 and above, pinch zoom stays on while the on-screen zoom buttons are hidden.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            webSetting.setDisplayZoomControls(false);
        }
        webSetting.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSetting.setRenderPriority(WebSettings.RenderPriority.HIGH);
        // Together with the wide viewport, lays pages out at their declared width and zooms out to
        // fit the screen.
        webSetting.setLoadWithOverviewMode(true);
        webSetting.setUseWideViewPort(true);
        webSetting.setLoadsImagesAutomatically(true);
        webView.setVerticalScrollBarEnabled(true);
        webView.setVerticalScrollbarOverlay(true);

        //  Database 사용
        webSetting.setDomStorageEnabled(true);
        // Points WebView storage at the app's own databases folder, built from the package name.
        webSetting.setDatabasePath("/data/data/" + webView.getContext().getPackageName() + "/databases/");

        // The hosting activity must be a BaseBrowserActivity with a custom_layout view, or these
        // casts and lookups fail at runtime.
        webView.setWebChromeClient(new ClienChromeWebViewClient(getActivity()) {
            @Override
            public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
                RelativeLayout customContainer = getActivity().findViewById(R.id.custom_layout);
                ((BaseBrowserActivity)getActivity()).onShowCustomView(customContainer, view, callback);
            }

            @Override
            public void onHideCustomView() {
                RelativeLayout customContainer = getActivity().findViewById(R.id.custom_layout);
                ((BaseBrowserActivity)getActivity()).onHideCustomView(customContainer);
            }
        });
        webView.setWebViewClient(new ClienWebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The result is exactly that of the superclass, so it alone decides which URLs the
                // WebView does not load.
                if (super.shouldOverrideUrlLoading(view, url)) {
                    return true;
                } else {
                    return false;
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Stops the spinner after every finished load, whether or not a swipe started it.
                binding.refreshLayout.setRefreshing(false);
                // clearHistory takes effect only once a load has finished, so the service root
                // clears the pages before it here, and back then has nothing to return to.
                if (isClearHistory) {
                    view.clearHistory();
                    isClearHistory = false;
                }
            }
        });
    }

    /**
     * Rounds to the nearest pixel. For example, 100dp at density 1.5 gives 150.
     */
    public int dpToPx(int dp) {
        float density = getResources().getDisplayMetrics().density;
        return Math.round(dp * density);
    }
}
