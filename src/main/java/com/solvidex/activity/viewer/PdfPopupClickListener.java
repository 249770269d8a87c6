/*
 * Routes clicks by view id. The popup backdrop closes the popup through PDFSubMenuHelper and, on
 * phones, also toggles the side menu. The back button records the click time and then calls
 * onBackPressed. Other ids do nothing.
 */
package com.solvidex.activity.viewer;

import android.view.View;

import com.rhk.ebook.R;
import com.solvidex.utils.Utils;

import java.util.Calendar;

/**
 * The PDF viewer's popup backdrop (closes the popup) and the top bar's back button.
 */
class PdfPopupClickListener implements View.OnClickListener {
    final PDFSubMenuHelper helper;

    PdfPopupClickListener(PDFSubMenuHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_wrap_popup:
                helper.closePopup();
                // showPopup hid the side menu on phones; it comes back.
                if (Utils.isDevicePhone(helper.mParentActivity)) {
                    helper.toggleSideMenu();
                }
                break;
            case R.id.img_back:
                // Stored before onBackPressed runs, so the activity can read the time of this
                // click.
                helper.mParentActivity.lastBackPressTime = Calendar.getInstance().getTimeInMillis();
                helper.mParentActivity.onBackPressed();
                break;
            default:
                break;
        }
    }
}
