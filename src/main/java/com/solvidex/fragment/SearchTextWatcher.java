/*
 * Copies each new search text into the shelf fragment and reloads its books, so the filter runs
 * after every edit, deletions included.
 */
package com.solvidex.fragment;

import android.text.Editable;
import android.text.TextWatcher;

/** The search box (inline or phone popup) filters the shelf by title as the user types. */
class SearchTextWatcher implements TextWatcher {
    final ShelfFragment fragment;

    SearchTextWatcher(ShelfFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Only afterTextChanged acts, once per edit, with the whole current text rather than the
        // changed part.
        fragment.searchKeyword = s.toString();
        fragment.bookReload();
    }
}
