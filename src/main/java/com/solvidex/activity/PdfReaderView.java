/*
 * MuPDF reader view that forwards page changes, taps and document motion to the activity.
 */
package com.solvidex.activity;

import android.content.Context;

import com.artifex.mupdfdemo.MuPDFReaderView;

/**
 * The PDF viewer's page view: tells the viewer which page is shown, and opens or closes its menus.
 */
class PdfReaderView extends MuPDFReaderView {

    final PDFViewerActivity activity;

    PdfReaderView(Context context, PDFViewerActivity activity) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected void onMoveToChild(int i) {
        // The page left is kept as the previous page, for the bottom bar's back button.
        if (activity.getCurrentPageNum() != i) {
            // On page 4, moving to 7 sets previous to 4 and current to 7. A repeat call for 7
            // leaves previous at 4.
            activity.setPrevPage(activity.getCurrentPageNum());
            activity.setCurrentPageNum(i);
        }
        if (activity.mSubMenuHelper != null) {
            // Called even when the page did not change, so the menu's page display follows every
            // move.
            activity.mSubMenuHelper.setCurrentPageNum();
        }
    }

    @Override
    protected void onTapMainDocArea() {
        // A tap in the main document area opens or closes the viewer menus.
        activity.viewerMenuToggle();
    }

    @Override
    protected void onDocMotion() {
        // Turning the page hides the menus.
        if (activity.mSubMenuHelper != null) {
            activity.mSubMenuHelper.closeSystemUI();
        }
    }
}
