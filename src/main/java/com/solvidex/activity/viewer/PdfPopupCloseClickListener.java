/*
 * Closes the current PDF popup, toggles the side menu and hides the soft keyboard using the popup
 * content's window token.
 */
package com.solvidex.activity.viewer;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * The close button of the PDF viewer's popups.
 */
class PdfPopupCloseClickListener implements View.OnClickListener {
    final PDFSubMenuHelper helper;

    PdfPopupCloseClickListener(PDFSubMenuHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onClick(View v) {
        helper.closePopup();
        // Unlike the backdrop in PdfPopupClickListener, this toggles the side menu on every
        // device, not only phones.
        helper.toggleSideMenu();
        InputMethodManager mgr = (InputMethodManager) helper.mParentActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        mgr.hideSoftInputFromWindow(helper.mH.rlWrapPopupContent.getWindowToken(), 0);
    }
}
