/*
 * Focuses the share comment field, then asks the input method manager to show the keyboard for it.
 */
package com.solvidex.activity.viewer.popup;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

/**
 * 100 ms after the share window shows, the keyboard opens on the comment.
 */
class ShareDelayedRunnable implements Runnable {
    final PopupShare popup;

    ShareDelayedRunnable(PopupShare popup) {
        this.popup = popup;
    }

    @Override
    public void run() {
        // Focus comes first because showSoftInput acts on the view that currently has input focus.
        popup.shareViews.memoEdit.requestFocus();
        InputMethodManager imm = (InputMethodManager) popup.viewer.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(popup.shareViews.memoEdit, InputMethodManager.SHOW_IMPLICIT);
    }
}
