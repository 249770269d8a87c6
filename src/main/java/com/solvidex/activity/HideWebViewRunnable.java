/*
 * Runnable that takes away the rotation cover and dismisses the viewer's dialog.
 */
package com.solvidex.activity;

import android.view.View;

/**
 * Undoes hideWebViewByRotation once the page reports its page: removes the cover and the
 * "preparing" dialog.
 */
class HideWebViewRunnable implements Runnable {
    final EPubViewerActivity activity;

    HideWebViewRunnable(EPubViewerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Each field is checked, since the runnable may run when the views or the dialog are
        // absent.
        if (activity.views != null) {
            activity.views.coverView.setVisibility(View.GONE);
        }
        if (activity.dialog != null) {
            activity.dialog.dismiss();
        }
    }
}
