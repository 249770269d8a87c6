/*
 * Loads a fixed terms address, built from TabOnApis.MOBILE, into the layout's WebView; tapping the
 * back image finishes the activity.
 */
package com.solvidex.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.rhk.ebook.R;
import com.solvidex.base.BaseActivity;
import com.solvidex.rest.constants.TabOnApis;

/**
 * The terms and conditions page of the mobile web host, opened from the settings popup; back
 * leaves it.
 */
public class TermsAndConditionsActivity extends BaseActivity {
    static final String TERMS_URL = TabOnApis.MOBILE + "/mmem/terms.do";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_link_webview);

        WebView webView = (WebView) findViewById(R.id.webview);
        // A plain WebViewClient keeps links inside this WebView instead of handing them to another
        // app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(TERMS_URL);

        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
