/*
 * Restyles the share button after every edit of the comment field; only afterTextChanged acts, and
 * it looks at the whole text's length, not at the change.
 */
package com.solvidex.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import com.rhk.ebook.R;

/**
 * The share button is shown grey while the comment is empty and red once there is one. An empty
 * comment does not block the share: it is sent as "".
 */
class ShareTextWatcher implements TextWatcher {
    final ShareActivity activity;

    ShareTextWatcher(ShareActivity activity) {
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
        ((TextView) activity.views.shareButton).setTextAppearance(activity,
                s.length() == 0 ? R.style.t_view_function_share_gray : R.style.t_view_function_share_red);
    }
}
