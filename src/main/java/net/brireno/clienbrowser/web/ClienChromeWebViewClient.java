package net.brireno.clienbrowser.web;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Message;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import net.brireno.clienbrowser.SubWebActivity;
import net.brireno.clienbrowser.base.context.AppContext;

/**
 * Chrome client shared by every screen: new windows open in SubWebActivity, and a page's file
 * chooser is started from the activity, whose onActivityResult hands the result back here.
 */
public class ClienChromeWebViewClient extends WebChromeClient {
    private static final int REQUEST_FILE_CHOOSER = 1001;

    /**
     * The waiting chooser callback is parked in app temp storage, not in this client, so the
     * result reaches it through whichever client the activity forwards to.
     */
    private static final String FILE_CHOOSER_CALLBACK = "webview.file.callback";

    private Activity activity;

    public ClienChromeWebViewClient(Activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
        SubWebActivity.open(activity, resultMsg);
        return true;
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        AppContext.get().getAppTempStorage().put(FILE_CHOOSER_CALLBACK, filePathCallback);
        activity.startActivityForResult(Intent.createChooser(fileChooserParams.createIntent(), null), REQUEST_FILE_CHOOSER);
        return true;
    }

    /**
     * Gives the picked files, or null when the chooser was cancelled, to the waiting page.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_FILE_CHOOSER) {
            ValueCallback<Uri[]> callback = (ValueCallback<Uri[]>) AppContext.get().getAppTempStorage().remove(FILE_CHOOSER_CALLBACK);
            if (callback != null) {
                Uri picked = (resultCode == Activity.RESULT_OK && data != null) ? data.getData() : null;
                callback.onReceiveValue(picked != null ? new Uri[] { picked } : null);
            }
        }
    }
}
