/*
 * Focuses the keyword field and asks the input method service to show the keyboard for it.
 */
package com.solvidex.activity;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

/**
 * Focus on the keyword field with the keyboard open, when the screen opens without a keyword.
 */
class SearchFocusRunnable implements Runnable {
    final SearchTextActivity activity;

    SearchFocusRunnable(SearchTextActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.views.etxtSearch.requestFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The input method only shows for the focused view, hence requestFocus first;
        // SHOW_IMPLICIT is a request the system may decline.
        imm.showSoftInput(activity.views.etxtSearch, InputMethodManager.SHOW_IMPLICIT);
    }
}
