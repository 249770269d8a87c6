/*
 * Looks up the share popup's views by id once in the constructor; built before setContentView,
 * every field would be null.
 */
package com.solvidex.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.rhk.ebook.R;

/**
 * Views of popup_share_phone.
 */
class ShareViewHolder {
    final TextView contentText;
    final TextView titleText;
    final EditText commentEdit;
    /**
     * Kept as a plain View; ShareTextWatcher casts it to TextView to restyle it.
     */
    final View shareButton;
    final View closeButton;

    ShareViewHolder(ShareActivity activity) {
        contentText = (TextView) activity.findViewById(R.id.txt_share_content);
        titleText = (TextView) activity.findViewById(R.id.txt_title);
        commentEdit = (EditText) activity.findViewById(R.id.edt_share_comment);
        shareButton = activity.findViewById(R.id.txt_share);
        closeButton = activity.findViewById(R.id.img_close);
    }
}
