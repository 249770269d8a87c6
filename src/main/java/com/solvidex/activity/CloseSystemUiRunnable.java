/*
 * Wraps as a Runnable one call that asks the viewer activity's sub-menu helper to close the system
 * UI.
 */
package com.solvidex.activity;

class CloseSystemUiRunnable implements Runnable {
    final EPubViewerActivity activity;

    CloseSystemUiRunnable(EPubViewerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.subMenuHelper.closeSystemUI();
    }
}
