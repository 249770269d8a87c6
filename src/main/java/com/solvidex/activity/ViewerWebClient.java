/*
 * Connects the viewer WebView to the book: every finished load calls initOfflineViewer, and
 * requests for book files under Global.LOCAL_URL are answered with bytes AServer reads through the
 * activity's DRMRemover.
 */
package com.solvidex.activity;

import android.net.Uri;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.solvidex.Global;
import com.solvidex.server.AServer;
import com.solvidex.utils.LogUtils;

import java.io.ByteArrayInputStream;

/**
 * The viewer page's client: starts the book in the page once the page has loaded, and hands the
 * page the book's files (file URLs in the books folder) through DRMRemover.
 */
class ViewerWebClient extends WebViewClient {
    final EPubViewerActivity activity;

    ViewerWebClient(EPubViewerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        LogUtils.d(EPubViewerActivity.TAG, "onPageFinished " + url);
        // This runs after every finished load, not only the first.
        activity.initOfflineViewer();
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        if (!url.startsWith(Global.LOCAL_URL)) {
            // Returning null lets WebView load the URL itself, here and for paths AServer does not
            // treat as book files.
            return null;
        }
        // Decoding lets escaped names, such as %20 for a space, match the files.
        String path = Uri.decode(Uri.parse(url).getPath());
        if (!AServer.isBookFile(path)) {
            return null;
        }
        byte[] bytes = AServer.readBookFile(activity.drmRemover, path);
        // A failed read gives an empty body with the file's MIME type instead of a load by
        // WebView.
        return new WebResourceResponse(AServer.mimeType(path), null,
                new ByteArrayInputStream(bytes == null ? new byte[0] : bytes));
    }
}
