/*
 * On any touch, stops the TOC popup scroll container and its ancestors from intercepting the
 * current gesture.
 */
package com.solvidex.activity.viewer;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.rhk.ebook.R;

class TocTouchListener implements View.OnTouchListener {
    final SubMenuHelper helper;

    TocTouchListener(SubMenuHelper helper) {

        this.helper = helper;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        ((ViewGroup)helper.mH.lnaMenuTOC.findViewById(R.id.scl_popup_toc)).requestDisallowInterceptTouchEvent(true);
        // Returning false leaves the event to the touched view's own handling.
        return  false;
    }
}
