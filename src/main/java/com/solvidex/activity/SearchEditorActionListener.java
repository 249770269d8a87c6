/*
 * Handles the keyboard action of the keyword field; only the search action runs searchText with
 * the field's text.
 */
package com.solvidex.activity;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/**
 * The keyboard's search key searches for the typed keyword.
 */
class SearchEditorActionListener implements TextView.OnEditorActionListener {
    final SearchTextActivity activity;

    SearchEditorActionListener(SearchTextActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            activity.searchText(v.getText().toString());
            // Returning true consumes the search action; any other action returns false so the
            // system's default handling for it still applies.
            return true;
        }
        return false;
    }
}
