/*
 * Reads the tapped outline entry from the list's adapter, hides the contents panel and sets the
 * entry's page as the doc view's displayed index.
 */
package com.solvidex.activity.viewer;

import android.view.View;
import android.widget.AdapterView;

import com.artifex.mupdfdemo.OutlineItem;

/**
 * A tap on an outline entry closes the contents panel and shows the entry's page.
 */
class PdfTocItemClickListener implements AdapterView.OnItemClickListener {
    final PDFSubMenuHelper helper;

    PdfTocItemClickListener(PDFSubMenuHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        OutlineItem item = (OutlineItem) parent.getAdapter().getItem(position);
        // hide, not toggle, so a tap always leaves the panel closed.
        helper.mH.sysUiHiderTOCMenu.hide();
        // OutlineItem.page is passed unchanged as the zero-based view index.
        helper.mParentActivity.getDocView().setDisplayedViewIndex(item.page);
    }
}
