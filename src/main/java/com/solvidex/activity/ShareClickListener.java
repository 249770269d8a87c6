/*
 * Handles the share screen's share and close buttons by view id; share reads the activity's
 * ShareData and the stored USER_ID and sends the count request through TabOnDrmRest, whose outcome
 * arrives later as an event rather than here.
 */
package com.solvidex.activity;

import android.view.View;

import com.rhk.ebook.R;
import com.solvidex.rest.manager.TabOnDrmRest;
import com.solvidex.utils.LogUtils;
import com.solvidex.utils.PrefUtils;

/**
 * Share: first counts the share against the user's quota on the licence server (an image or page
 * counts one, a text its bytes); the answer arrives as SetShareDataEvent, and only a success sends
 * the share itself. Close: leaves the screen.
 */
class ShareClickListener implements View.OnClickListener {
    private static final String TAG = ShareClickListener.class.getSimpleName();
    final ShareActivity activity;

    ShareClickListener(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.txt_share) {
            ShareData data = activity.mShareData;
            // Text is counted in bytes of the platform encoding, as the viewer's quota check does.
            String countDown = "1".equals(data.shareContentType)
                    ? String.valueOf(data.selText.getBytes().length) : "-1";
            LogUtils.d(TAG, "share count " + countDown);
            TabOnDrmRest.setShareDataCount(activity.getContext(), PrefUtils.getString(activity, "USER_ID"),
                    data.productId, countDown);
        } else if (v.getId() == R.id.img_close) {
            // Close finishes without sending any count request.
            activity.finish();
        }
    }
}
