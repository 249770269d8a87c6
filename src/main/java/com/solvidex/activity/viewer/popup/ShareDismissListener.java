/*
 * Calls PopupShare.closePopup on every click, which is the same call the share popup's cancel
 * button makes.
 */
package com.solvidex.activity.viewer.popup;

import android.view.View;

/**
 * A tap outside the share panel closes the share popup.
 */
class ShareDismissListener implements View.OnClickListener {
    final PopupShare popup;

    ShareDismissListener(PopupShare popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        popup.closePopup();
    }
}
