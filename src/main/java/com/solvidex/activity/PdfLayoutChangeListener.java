/*
 * One-shot global layout listener on the document view that passes the current configuration to
 * the sub menus.
 */
package com.solvidex.activity;

import android.view.ViewTreeObserver;

/**
 * Runs once after a rotation has been laid out: the menus take their places for the new size.
 */
class PdfLayoutChangeListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final PDFViewerActivity activity;

    PdfLayoutChangeListener(PDFViewerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        // Removed first so it runs for one layout only.
        activity.mDocView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        // If the sub menus do not exist yet, nothing is repositioned.
        if (activity.mSubMenuHelper != null) {
            activity.mSubMenuHelper.onConfigurationChanged(activity.getResources().getConfiguration());
        }
    }
}
