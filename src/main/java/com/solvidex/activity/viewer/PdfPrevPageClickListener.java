/*
 * Asks the parent activity for its previous page and, unless it is -1, sets it as the doc view's
 * displayed index.
 */
package com.solvidex.activity.viewer;

import android.view.View;

/**
 * The page bar's back button: shows the page seen before the current one (-1: none).
 */
class PdfPrevPageClickListener implements View.OnClickListener {
    final PDFSubMenuHelper helper;

    PdfPrevPageClickListener(PDFSubMenuHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onClick(View v) {
        if (helper.mParentActivity.getPrevPage() != -1) {
            // getPrevPage is called a second time here, and that second value is the one shown.
            helper.mParentActivity.getDocView().setDisplayedViewIndex(helper.mParentActivity.getPrevPage());
        }
    }
}
