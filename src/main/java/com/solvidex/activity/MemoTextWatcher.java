/*
 * Updates the memo's byte counter after every edit of the memo text.
 */
package com.solvidex.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Shows how many bytes of the 200 the memo uses.
 */
class MemoTextWatcher implements TextWatcher {
    final MemoActivity activity;

    MemoTextWatcher(MemoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Counts bytes in the platform default charset, not characters, so a multi-byte character
        // counts as more than 1. The text abc shows ( 3 / 200 ).
        activity.views.txtByteCount.setText("( " + s.toString().getBytes().length + " / 200 )");
    }
}
