/*
 * Reads the hit from the tapped view's tag, runs the shared popup close listener and then shows
 * the hit's page.
 */
package com.solvidex.activity.viewer;

import android.view.View;

import com.solvidex.model.PDFSearchResultItem;

/**
 * A tap on a PDF search hit closes the search popup and shows the hit's page.
 */
class PdfSearchItemClickListener implements View.OnClickListener {
    final PDFSubMenuHelper helper;

    PdfSearchItemClickListener(PDFSubMenuHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onClick(View v) {
        // The tapped view's tag must be a PDFSearchResultItem, or this cast throws.
        PDFSearchResultItem item = (PDFSearchResultItem) v.getTag();
        // Going through the close listener also toggles the side menu and hides the keyboard
        // before the page changes.
        helper.popupCloseClick.onClick(v);
        helper.mParentActivity.getDocView().setDisplayedViewIndex(item.pageNumber);
    }
}
