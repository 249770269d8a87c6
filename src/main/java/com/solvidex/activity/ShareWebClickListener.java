/*
 * Finishes the share web screen on any click it gets, without checking which view was tapped.
 */
package com.solvidex.activity;

import android.view.View;

/**
 * The close button leaves the share page.
 */
class ShareWebClickListener implements View.OnClickListener {
    final ShareWebActivity activity;

    ShareWebClickListener(ShareWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
