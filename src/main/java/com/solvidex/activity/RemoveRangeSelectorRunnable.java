/*
 * Loads the RemoveRangeSelector script into the activity's web view, then hides its selection
 * view, as one runnable task.
 */
package com.solvidex.activity;

import android.view.View;

import com.solvidex.server.JsHandler;

class RemoveRangeSelectorRunnable implements Runnable {
    final EPubViewerActivity activity;

    RemoveRangeSelectorRunnable(EPubViewerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        JsHandler.loadJavascript(activity.views.webView, "RemoveRangeSelector");
        // GONE also frees the view's layout space, unlike INVISIBLE.
        activity.views.selectionView.setVisibility(View.GONE);

    }
}
