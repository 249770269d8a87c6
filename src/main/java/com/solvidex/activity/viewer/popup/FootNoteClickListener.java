/*
 * Keeps the footnote's PopupWindow and dismisses that window whenever the view this listener is
 * bound to is tapped.
 */
package com.solvidex.activity.viewer.popup;

import android.view.View;
import android.widget.PopupWindow;

/**
 * A tap on the footnote closes it.
 */
class FootNoteClickListener implements View.OnClickListener {
    final PopupFootNote popup;
    final PopupWindow window;

    FootNoteClickListener(PopupFootNote popup, PopupWindow window) {
        this.popup = popup;
        this.window = window;
    }

    @Override
    public void onClick(View v) {
        window.dismiss();
    }
}
