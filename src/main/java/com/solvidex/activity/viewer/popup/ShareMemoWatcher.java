/*
 * Re-checks the comment length after every edit and toggles the share button; the other two
 * callbacks do nothing.
 */
package com.solvidex.activity.viewer.popup;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Comment field of the share popup: the share button is enabled while the comment fits in 200
 * bytes.
 */
class ShareMemoWatcher implements TextWatcher {
    final PopupShare popup;

    ShareMemoWatcher(PopupShare popup) {
        this.popup = popup;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Length is counted in default-charset bytes, so exactly 200 keeps the button enabled and
        // 201 disables it; 70 three-byte characters make 210.
        popup.shareViews.shareButton.setEnabled(s.toString().getBytes().length <= 200);
    }
}
