/*
 * Shows one board post in a WebView laid over a BaseBrowserActivity, with pull-to-refresh, a close
 * button, link routing and file downloads. The post URL is read from the "URL" argument in
 * onCreateView, the binding and WebView setup happen in onActivityCreated, and the page itself is
 * loaded from onCreateAnimation, either when the transition animation ends or at once when there
 * is none. Links that leave the post close this fragment and let the activity open them, and
 * results from onActivityResult go to the Chrome client created here.
 */
package net.brireno.clienbrowser.web;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.DownloadListener;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import net.brireno.clienbrowser.BaseBrowserActivity;
import net.brireno.clienbrowser.R;
import net.brireno.clienbrowser.SimpleWebActivity;
import net.brireno.clienbrowser.databinding.FragmentContentsWebBinding;

public class ContentWebFragment extends Fragment {
    public static final String FRAGMENT_TAG = "ContentWebFragment";
    /**
     * Null until onActivityCreated binds it; getWebView, the listeners and onCreateAnimation all
     * read it after that.
     */
    FragmentContentsWebBinding binding;
    /**
     * Created in initWebView, so onActivityResult needs the view to be set up first.
     */
    ClienChromeWebViewClient chromeWebViewClient;

    /**
     * Post URL taken from the "URL" argument; it stays null when the fragment has no arguments.
     */
    String homeUrl;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_contents_web, container, false);
        if(getArguments() != null) {
            homeUrl = getArguments().getString("URL");
        }
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        binding = FragmentContentsWebBinding.bind(getView());

        // Moves the refresh spinner's resting position 100dp down from the top; at density 3 that
        // is 300px.
        binding.refreshLayout.setProgressViewOffset(false, 0, dpToPx(100));
        binding.refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The reload ends in onPageFinished, which clears the spinner.
                binding.webview.reload();
            }
        });
        binding.closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((BaseBrowserActivity)(getActivity())).closeContentWebFragment();
            }
        });
        initWebView(binding.webview);

    }
    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim){
        Animation animation;
        try {
            // With an animation resource, the URL loads only when the animation ends; without one,
            // it loads at once. Any exception, including one from loadAnimation, is swallowed,
            // which leaves the page unloaded and returns the default animation.
            if (nextAnim > 0) {
                animation= AnimationUtils.loadAnimation(getActivity(), nextAnim);

                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override public void onAnimationStart(Animation animation) {}
                    @Override public void onAnimationRepeat(Animation animation) {}
                    @Override public void onAnimationEnd(Animation animation) {
                        binding.webview.loadUrl(homeUrl);
                    }
                });
                return animation;
            }else {
                binding.webview.loadUrl(homeUrl);
            }
        }catch (Throwable e){}

        animation = super.onCreateAnimation(transit, enter, nextAnim);

        return animation;
    }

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

        // Plugins are switched off only on API 10 and below.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1) {
            webSetting.setPluginState(WebSettings.PluginState.OFF);
        }

        // 멀티 윈도우 허용
        webSetting.setSupportMultipleWindows(true);

        // 줌 조작 지원
        webSetting.setSupportZoom(true);
        // 화면 배율 조정 (더블 탭 줌)
        webSetting.setBuiltInZoomControls(true);
        // From API 11 the on-screen zoom buttons are hidden while pinch zoom stays on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            webSetting.setDisplayZoomControls(false);
        }
        // 캐쉬 설정
        webSetting.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSetting.setRenderPriority(WebSettings.RenderPriority.HIGH);
        // Together with the wide viewport, pages open zoomed out to fit their width.
        webSetting.setLoadWithOverviewMode(true);
        webSetting.setUseWideViewPort(true);

        // 이미지를 자동으로 불러옴
        webSetting.setLoadsImagesAutomatically(true);

        // 스크롤 바 표시
        webView.setVerticalScrollBarEnabled(true);
        webView.setVerticalScrollbarOverlay(true);

        // [HTML5] DOM Storage 활성화
        webSetting.setDomStorageEnabled(true);

        // [HTML5] 데이터베이스 경로 설정
        webSetting.setDatabasePath("/data/data/" + webView.getContext().getPackageName() + "/databases/");

        // 크롬 클라이언트 설정
        chromeWebViewClient = new ClienChromeWebViewClient(getActivity()){
            @Override
            public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
                // Full-screen content goes into the activity's custom_layout container; the cast
                // assumes the host is a BaseBrowserActivity.
                RelativeLayout customContainer = ContentWebFragment.this.getActivity().findViewById(R.id.custom_layout);
                ((BaseBrowserActivity)(ContentWebFragment.this.getActivity())).onShowCustomView(customContainer, view, callback);
            }

            @Override
            public void onHideCustomView() {
                RelativeLayout customContainer = ContentWebFragment.this.getActivity().findViewById(R.id.custom_layout);
                ((BaseBrowserActivity)(ContentWebFragment.this.getActivity())).onHideCustomView(customContainer);
            }

            @Override
            public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {

                // The new-window message goes to SimpleWebActivity; returning true tells the
                // WebView the window is being created.
                SimpleWebActivity.open(ContentWebFragment.this.getContext(), resultMsg);
                return true;
            }
        };
        webView.setWebChromeClient(chromeWebViewClient);
        // 웹뷰 클라이언트 설정
        webView.setWebViewClient( new ClienWebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                boolean result = false;
                // Foreign links open in SimpleWebActivity, and other site pages close this overlay
                // and are opened by the activity. Only posts reach the base routing, which opens
                // them through openContentPage. Root, home and login URLs therefore take the
                // openPage path here and never reach the MainActivity branch of the base class.
                if (!url.contains("clien.net")) {
                    SimpleWebActivity.open(view.getContext(), url);
                    result = true;
                }else if( !isContentsPage(url) ) {
                    ((BaseBrowserActivity)(getActivity())).closeContentWebFragment();
                    ((BaseBrowserActivity)(getActivity())).openPage(url);
                    result = true;
                }
                else {
                    result = super.shouldOverrideUrlLoading(view, url);
                }
                return result;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Ends the pull-to-refresh spinner whether or not a refresh started this load.
                binding.refreshLayout.setRefreshing(false);
            }
        });

        // 다운로드 지원을 위한 다운로드 리스너
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                // Saves to the public Downloads folder under a name guessed from the URL,
                // Content-Disposition and MIME type, with a notification shown while the download
                // runs and after it completes.
                DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
                request.allowScanningByMediaScanner();
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, URLUtil.guessFileName(url, contentDisposition, mimetype));
                DownloadManager dm = (DownloadManager) getActivity().getSystemService(Context.DOWNLOAD_SERVICE);
                dm.enqueue(request);
                Toast.makeText(getActivity(), "파일을 다운로드 합니다.", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Rounds to the nearest pixel: 100dp at density 2.625 gives 262.5, which rounds to 263.
     */
    public int dpToPx(int dp) {
        float density = getResources().getDisplayMetrics().density;
        return Math.round(dp * density);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Forwards every result to the Chrome client without checking requestCode.
        chromeWebViewClient.onActivityResult(requestCode, resultCode, data);
    }
}
