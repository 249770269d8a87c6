/*
 * Toggles the table-of-contents SystemUiHider when the close icon is clicked.
 */
package com.solvidex.activity.viewer;

import android.view.View;

import com.rhk.ebook.R;

class TocCloseClickListener implements View.OnClickListener {
    final SubMenuHelper helper;

    TocCloseClickListener(SubMenuHelper helper) {

        this.helper = helper;
    }

    @Override
    public void onClick(View v) {
        // Clicks from any view other than iv_close fall to the default case and are ignored.
        switch(v.getId()) {
            case R.id.iv_close:
                helper.mH.sysUiHiderTOC.toggle();
                break;
            default:
                break;
        }
    }
}
