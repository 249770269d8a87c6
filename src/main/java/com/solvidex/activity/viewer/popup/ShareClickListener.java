/*
 * Shared click handler for the share popup's two buttons, told apart by identity against
 * ShareViewsHolder fields. The share branch here only reports the count to the server.
 */
package com.solvidex.activity.viewer.popup;

import android.view.View;

import com.solvidex.rest.manager.TabOnDrmRest;
import com.solvidex.utils.PrefUtils;

/**
 * Share popup: cancel closes it; share asks the DRM server to count the share (text by its
 * bytes, an image as -1); the answer (SetShareDataEvent) sends it.
 */
class ShareClickListener implements View.OnClickListener {
    final PopupShare popup;

    ShareClickListener(PopupShare popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        if (v == popup.shareViews.cancelButton) {
            popup.closePopup();
        } else if (v == popup.shareViews.shareButton) {
            boolean text = PopupShare.SHARE_CONTENT_TYPE_TEXT.equals(popup.subMenuHelper.mShareContentType);
            // A text share sends the selection's byte length, so "hello" gives "5"; any other
            // content type sends "-1".
            String count = text ? String.valueOf(popup.subMenuHelper.mSelText.getBytes().length) : "-1";
            TabOnDrmRest.setShareDataCount(popup.viewer, PrefUtils.getString(popup.viewer, "USER_ID"),
                    popup.book.getProductId(), count);
        }
    }
}
