package com.solvidex.activity;

import android.view.View;
import android.webkit.WebView;

import com.rhk.ebook.R;

/**
 * Views of activity_noti: header buttons 1..4 are back, refresh, forward and close.
 */
class NotiViews {
    final View btnHeader1;
    final View btnHeader2;
    final View btnHeader3;
    final View btnHeader4;
    WebView webView;

    NotiViews(NotiActivity activity) {
        btnHeader1 = activity.findViewById(R.id.img_back);
        btnHeader2 = activity.findViewById(R.id.img_refresh);
        btnHeader3 = activity.findViewById(R.id.img_forward);
        btnHeader4 = activity.findViewById(R.id.img_close);
        webView = (WebView) activity.findViewById(R.id.webview);
    }
}
