/*
 * Closes the EPUB viewer's current popup, then hides the status bar for a SMIL popup or toggles
 * the side menu otherwise, and finally hides the soft keyboard.
 */
package com.solvidex.activity.viewer;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class PopupCloseClickListener implements View.OnClickListener {
    final SubMenuHelper helper;

    PopupCloseClickListener(SubMenuHelper helper) {

        this.helper = helper;
    }

    @Override
    public void onClick(View v) {
        // closePopup runs before popupType is read, so the check below sees whatever value
        // closePopup leaves in it.
        helper.closePopup();

        // The SMIL popup hides the status bar instead of toggling the side menu.
        if(helper.popupType == SubMenuHelper.POPUP_SMIL) {
            helper.setStatusBarVisibility(false);
        } else {
            helper.toggleSideMenu();
        }

        // The keyboard is hidden after the popup closes, whatever the popup type.
        InputMethodManager mgr = (InputMethodManager)helper.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        mgr.hideSoftInputFromWindow(helper.mH.rltPopupContentWrap.getWindowToken(), 0);
    }
}
