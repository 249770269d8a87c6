/*
 * Routes the notice page's header buttons to the activity and its web view.
 */
package com.solvidex.activity;

import android.view.View;

import com.rhk.ebook.R;

/**
 * Header of the notice page: back (page history, else leave), refresh, forward, close.
 */
class NotiClickListener implements View.OnClickListener {
    final NotiActivity activity;

    NotiClickListener(NotiActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                // Goes through onBackPressed, so the activity's back handling decides between page
                // history and leaving.
                activity.onBackPressed();
                break;
            case R.id.img_refresh:
                activity.views.webView.reload();
                break;
            case R.id.img_forward:
                // Checked first so forward does nothing at the end of the history.
                if (activity.views.webView.canGoForward()) {
                    activity.views.webView.goForward();
                }
                break;
            case R.id.img_close:
                // Closes at once, skipping any page history.
                activity.finish();
                break;
        }
    }
}
