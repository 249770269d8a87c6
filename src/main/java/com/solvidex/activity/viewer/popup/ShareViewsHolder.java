/*
 * Looks up the share pad's views once from the inflated layout. ShareClickListener,
 * ShareMemoWatcher and ShareDelayedRunnable then reach them through PopupShare.shareViews.
 */
package com.solvidex.activity.viewer.popup;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rhk.ebook.R;

/**
 * Views of the tablet share popup (popup_share_pad).
 */
class ShareViewsHolder {
    final PopupShare popup;
    /**
     * ShareClickListener compares the clicked view against these two by reference, so they must be
     * the same instances the listener is set on.
     */
    View shareButton, cancelButton;
    TextView messageText, titleText;
    EditText memoEdit;
    View contentPanel;

    ShareViewsHolder(PopupShare popup, LinearLayout layout) {
        this.popup = popup;
        shareButton = layout.findViewById(R.id.txt_popup_share_ok);
        cancelButton = layout.findViewById(R.id.txt_popup_share_cancel);
        messageText = (TextView) layout.findViewById(R.id.txt_popup_share_message);
        titleText = (TextView) layout.findViewById(R.id.txt_popup_share_title);
        memoEdit = (EditText) layout.findViewById(R.id.edt_popup_share);
        contentPanel = layout.findViewById(R.id.lna_popup_share_content);
    }
}
