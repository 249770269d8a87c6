/*
 * Finds the share page's WebView and close button by id once; it must be created after the
 * activity's setContentView.
 */
package com.solvidex.activity;

import android.view.View;
import android.webkit.WebView;

import com.rhk.ebook.R;

/**
 * Views of activity_share.
 */
class ShareWebViewHolder {
    final WebView webView;
    final View closeButton;

    ShareWebViewHolder(ShareWebActivity activity) {
        webView = (WebView) activity.findViewById(R.id.webview);
        closeButton = activity.findViewById(R.id.img_close);
    }
}
