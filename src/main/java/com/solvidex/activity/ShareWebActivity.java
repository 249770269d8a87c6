/*
 * Opens the URL from the "share_url" intent extra in an embedded web view. JavaScript, automatic
 * popup windows, DOM storage and pinch zoom are enabled, and the on-screen zoom buttons are
 * hidden. ShareWebViewClient, ShareWebChromeClient and ShareWebClickListener each get this
 * activity, and they handle page loading, browser chrome events and the close button.
 */
package com.solvidex.activity;

import android.os.Bundle;

import com.rhk.ebook.R;
import com.solvidex.base.BaseActivity;

public class ShareWebActivity extends BaseActivity {
    ShareWebViewHolder views;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);

        views = new ShareWebViewHolder(this);

        // The extra is not checked; a missing value is passed straight to loadUrl.
        String url = getIntent().getStringExtra("share_url");

        views.webView.getSettings().setJavaScriptEnabled(true);
        views.webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        views.webView.getSettings().setBuiltInZoomControls(true);
        views.webView.getSettings().setDisplayZoomControls(false);
        views.webView.getSettings().setUseWideViewPort(true);

        views.webView.getSettings().setDomStorageEnabled(true);

        views.webView.setWebViewClient(new ShareWebViewClient(this));
        views.webView.loadUrl(url);

        views.closeButton.setOnClickListener(new ShareWebClickListener(this));

        views.webView.setWebChromeClient(new ShareWebChromeClient(this));
    }
}
