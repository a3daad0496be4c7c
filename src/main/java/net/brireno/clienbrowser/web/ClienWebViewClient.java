/*
 * Routes page navigations from the app's WebViews to the right screen and sorts site URLs by their
 * last path segment. shouldOverrideUrlLoading checks, in order, the three fixed entry URLs, then
 * post pages (isContentsPage), then any other http(s) URL, and sends everything else to the system
 * as a view intent. shouldInterceptRequest swaps the ad script for an empty one only while
 * FEATURE_AD_BLOCK is true.
 */
package net.brireno.clienbrowser.web;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.ByteArrayInputStream;

import net.brireno.clienbrowser.BaseBrowserActivity;
import net.brireno.clienbrowser.MainActivity;
import net.brireno.clienbrowser.SimpleWebActivity;
import net.brireno.clienbrowser.SubWebActivity;

public class ClienWebViewClient extends WebViewClient {

    /**
     * Compile-time switch; while it is false, shouldInterceptRequest always falls through to the
     * default handling.
     */
    public static final boolean FEATURE_AD_BLOCK = false;

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Exact match ignoring case, so a query string or a missing trailing slash sends the URL
        // down the later branches instead.
        if(url.equalsIgnoreCase(UrlManager.ROOT_URL)
                || url.equalsIgnoreCase(UrlManager.HOME_URL)
                || url.equalsIgnoreCase(UrlManager.LOGIN_URL)) {

            MainActivity.open(view.getContext(), url);

        } else if (isContentsPage(url)) {
            // If the host is not a BaseBrowserActivity the post is not opened, yet the method
            // still returns true, so the WebView stays where it is.
            if(view.getContext() instanceof BaseBrowserActivity) {
                ((BaseBrowserActivity)(view.getContext())).openContentPage(url);
                return true;
            }
        }else if( url.startsWith("http")) {
            if( !(view.getContext() instanceof MainActivity)) {
                if(url.contains("clien.net")) {
                    return false;
                } else {
                    SimpleWebActivity.open(view.getContext(), url);
                }
            } else {
                SubWebActivity.open(view.getContext(), url);
            }
            return true;
        }
        else {
            // Non-http schemes go to whatever app handles them; if none does, the exception is
            // dropped and the final true still keeps the WebView from loading the URL.
            try {
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                view.getContext().startActivity(i);
            } catch (Exception e) {
            }
        }
        return true;
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        if( FEATURE_AD_BLOCK ) {
            if( url.startsWith(UrlManager.AD_URL)) {
                return loadBlankJsResource();
            }
        }
        return super.shouldInterceptRequest(view, url);
    }

    public boolean isListPage(String url) {
        boolean result = false;
        if(url.startsWith(UrlManager.GROUPS) || url.startsWith(UrlManager.CONTENTS)
                ) {
            // The segment runs from the last slash before any query to the first '?': a board URL
            // ending in /park?po=1 gives "park", which is not numeric, so it is a list; a numeric
            // segment such as 12345 is a post and not a list.
            int startIndex = url.split("\\?")[0].lastIndexOf("/");
            int endIndex = url.indexOf("?");
            if(startIndex >= 0) {
                if(endIndex == -1) {
                    endIndex = url.length();
                }
                String lastNumber = url.substring(startIndex + 1, endIndex);
                Log.d("BRIRENO", "lastNumber = " + lastNumber);
                if(!TextUtils.isDigitsOnly(lastNumber)) {
                    result = true;
                }
            }
        }
        return result;
    }

    /**
     * Same segment test as isListPage, but only under CONTENTS and with the result inverted, so a
     * board URL ending in /park/123?od=T31 is a post; group URLs are never posts.
     */
    public boolean isContentsPage(String url) {
        boolean result = false;
        if(url.startsWith(UrlManager.CONTENTS)
                ) {
            int startIndex = url.split("\\?")[0].lastIndexOf("/");
            int endIndex = url.indexOf("?");
            if(startIndex >= 0) {
                if(endIndex == -1) {
                    endIndex = url.length();
                }
                String lastNumber = url.substring(startIndex + 1, endIndex);
                Log.d("BRIRENO", "lastNumber = " + lastNumber);
                result = TextUtils.isDigitsOnly(lastNumber);
            }
        }
        return result;
    }

    public WebResourceResponse loadBlankJsResource() {
        return loadBlankResource("text/javascript");
    }

    public WebResourceResponse loadBlankResource(String mimetype) {
        return new WebResourceResponse(mimetype, "UTF-8", new ByteArrayInputStream("".getBytes()));
    }
}
