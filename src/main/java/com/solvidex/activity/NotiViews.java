/*
 * Finds the notice screen's header buttons and web view once, in the constructor. Build it after
 * setContentView so the lookups find the views.
 */
package com.solvidex.activity;

import android.view.View;
import android.webkit.WebView;

import com.rhk.ebook.R;

/**
 * Views of activity_noti: the header's back, refresh, forward and close buttons, and the page.
 */
class NotiViews {
    final View backButton;
    final View refreshButton;
    final View forwardButton;
    final View closeButton;
    /**
     * Not final, unlike the buttons, so it can be reassigned after construction.
     */
    WebView webView;

    NotiViews(NotiActivity activity) {
        backButton = activity.findViewById(R.id.img_back);
        refreshButton = activity.findViewById(R.id.img_refresh);
        forwardButton = activity.findViewById(R.id.img_forward);
        closeButton = activity.findViewById(R.id.img_close);
        webView = (WebView) activity.findViewById(R.id.webview);
    }
}
