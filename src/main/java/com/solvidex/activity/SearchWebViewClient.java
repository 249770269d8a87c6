/*
 * Loads every link the page follows in the same WebView; returning true tells WebView the URL has
 * been handled.
 */
package com.solvidex.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps the links of the search page in this WebView.
 */
class SearchWebViewClient extends WebViewClient {
    final SearchWebViewActivity activity;

    SearchWebViewClient(SearchWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }
}
