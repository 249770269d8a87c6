/*
 * Looks up the web search screen's header buttons, WebView and title by id once in the
 * constructor, so it must be built after the activity's setContentView.
 */
package com.solvidex.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.rhk.ebook.R;

/**
 * Views of activity_webview.
 */
class SearchViewHolder {
    final View backButton;
    final View refreshButton;
    final View forwardButton;
    final View closeButton;
    /**
     * Unlike the other fields, webView is not final, so code holding this object can replace it.
     */
    WebView webView;
    final TextView titleView;

    SearchViewHolder(SearchWebViewActivity activity) {
        backButton = activity.findViewById(R.id.img_back);
        refreshButton = activity.findViewById(R.id.img_refresh);
        forwardButton = activity.findViewById(R.id.img_forward);
        closeButton = activity.findViewById(R.id.img_close);
        webView = (WebView) activity.findViewById(R.id.webview);
        titleView = (TextView) activity.findViewById(R.id.txt_title);
    }
}
