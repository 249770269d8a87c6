/*
 * Sends the EPUB viewer to the page the activity reports as previous, only for clicks on
 * img_prev_page.
 */
package com.solvidex.activity.viewer;

import android.view.View;

import com.rhk.ebook.R;

class PrevPageClickListener implements View.OnClickListener {
    final SubMenuHelper helper;

    PrevPageClickListener(SubMenuHelper helper) {

        this.helper = helper;
    }

    @Override
    public void onClick(View v) {
        // Any other view id falls through to default and does nothing.
        switch(v.getId()) {
            case R.id.img_prev_page:
                // A previous page of -1 is treated as none, and the click is ignored.
                if(helper.activity.getPrevPage() != -1){
                    helper.activity.gotoPage(helper.activity.getPrevPage());
                }
                break;
            default:
                break;
        }
    }
}
