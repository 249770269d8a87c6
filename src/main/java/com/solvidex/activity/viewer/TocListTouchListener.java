/*
 * On every touch of the outline list, asks scl_popup_toc not to intercept touch events for this
 * gesture, then returns false so the list still handles the touch itself.
 */
package com.solvidex.activity.viewer;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.rhk.ebook.R;

/**
 * Keeps the contents panel's scroll view from taking over a drag on the outline list.
 */
class TocListTouchListener implements View.OnTouchListener {
    final PDFSubMenuHelper helper;

    TocListTouchListener(PDFSubMenuHelper helper) {
        this.helper = helper;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        ((ViewGroup) helper.mH.llTOCMenu.findViewById(R.id.scl_popup_toc)).requestDisallowInterceptTouchEvent(true);
        // Returning false leaves the event unconsumed, so the list still scrolls and takes taps.
        return false;
    }
}
