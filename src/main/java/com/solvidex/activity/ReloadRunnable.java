/*
 * Runs after a page command to clear the activity's reloadPending flag and redraw its web view.
 */
package com.solvidex.activity;

/**
 * Posted 100 ms after a page command (scheduleReload): the command has gone out, so the pending
 * mark is cleared and the page view is redrawn.
 */
class ReloadRunnable implements Runnable {
    final EPubViewerActivity activity;

    ReloadRunnable(EPubViewerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.reloadPending = false;
        // The views or their web view can still be null when this runs; the redraw is skipped
        // then, but the flag is cleared regardless.
        if (activity.views != null && activity.views.webView != null) {
            activity.views.webView.invalidate();
        }
    }
}
