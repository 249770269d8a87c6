/*
 * Focuses the comment field and asks the input method service for the soft keyboard; requestFocus
 * comes first because the keyboard only shows for the focused view, and SHOW_IMPLICIT lets the
 * system decline.
 */
package com.solvidex.activity;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

/**
 * Puts the focus on the comment field and opens the keyboard once the screen is laid out.
 */
class ShareDelayedTask implements Runnable {
    final ShareActivity activity;

    ShareDelayedTask(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.views.commentEdit.requestFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(activity.views.commentEdit, InputMethodManager.SHOW_IMPLICIT);
    }
}
