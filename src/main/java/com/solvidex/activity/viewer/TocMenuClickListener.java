/*
 * Toggles the PDF contents hider only for clicks on iv_close; clicks on any other view it is set
 * on are ignored.
 */
package com.solvidex.activity.viewer;

import android.view.View;

import com.rhk.ebook.R;

/**
 * The close icon of the PDF contents panel.
 */
class TocMenuClickListener implements View.OnClickListener {
    final PDFSubMenuHelper helper;

    TocMenuClickListener(PDFSubMenuHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_close) {
            helper.mH.sysUiHiderTOCMenu.toggle();
        }
    }
}
