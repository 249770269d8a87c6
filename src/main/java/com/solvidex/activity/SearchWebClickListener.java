/*
 * One listener serves all four header buttons of the web search screen and tells them apart by
 * view id.
 */
package com.solvidex.activity;

import android.view.View;

import com.rhk.ebook.R;

/**
 * Header of the web search page: back, refresh, forward, close.
 */
class SearchWebClickListener implements View.OnClickListener {
    final SearchWebViewActivity activity;

    SearchWebClickListener(SearchWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                // Back and forward check the history first, so a tap with nowhere to go does
                // nothing.
                if (activity.views.webView.canGoBack()) {
                    activity.views.webView.goBack();
                }
                break;
            case R.id.img_refresh:
                activity.views.webView.reload();
                break;
            case R.id.img_forward:
                if (activity.views.webView.canGoForward()) {
                    activity.views.webView.goForward();
                }
                break;
            // Close finishes the activity at once, whatever history the page has.
            case R.id.img_close:
                activity.finish();
                break;
        }
    }
}
